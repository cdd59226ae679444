/*
 * Holds the IVersionApi instance passed to its constructor in a public final field.
 */
package app.data;

import jp.co.jalmevel.emtgapp.api.IVersionApi;

public class VersionApiHolder  {
    private static final String TAG = VersionApiHolder.class.getSimpleName();
    public final IVersionApi versionApi;

    public VersionApiHolder(IVersionApi versionApi) {
        this.versionApi = versionApi;
    }
}
