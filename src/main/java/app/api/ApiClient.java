/*
 * Supplies BaseApiClient with a plain OkHttpClient, built anew each time createHttpClient is
 * called.
 */
package app.api;

import android.content.Context;

import okhttp3.OkHttpClient;

public class ApiClient extends BaseApiClient {

    public ApiClient(Context context) {
        super(context);
    }

    @Override
    public OkHttpClient createHttpClient() {
        return new OkHttpClient();
    }
}
