/*
 * Plugin callback that refreshes its SimpleWebFragment when a result URI's path contains
 * smsFinish; any other result is ignored.
 */
package app.ticket.web;

import android.net.Uri;

import jp.quatedor.emtghelperlib.EmtgHelperInterface;

public class SimpleWebSmsFinishListener implements EmtgHelperInterface.PluginInterface {

    public final SimpleWebFragment fragment;

    public SimpleWebSmsFinishListener(final SimpleWebFragment simpleWebFragment) {
        super();
        this.fragment = simpleWebFragment;
    }

    @Override
    public void onPluginResult(final String uri_string) {
        final String path  = Uri.parse(uri_string).getPath();
        // This is a substring match, so smsFinish anywhere in the path triggers the refresh.
        if (path.contains("smsFinish")) {
            SimpleWebFragment.refreshPage(fragment);
        }
    }
}
