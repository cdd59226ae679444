/*
 * Reacts to EmtgHelper plugin results by spotting a login-finish URL, then updating the owning
 * fragment and the web fragment's login flag.
 */
package app.ticket.web;

import android.net.Uri;

import e.a.a.a.j.navigation.callback.ClickListener;
import e.a.a.a.j.navigation.callback.LoadingIndicator;

import jp.quatedor.emtghelperlib.EmtgHelperInterface;

public class PluginResultHandler implements EmtgHelperInterface.PluginInterface {

    public final EmtgWebFragment emtgWebFragment;

    public PluginResultHandler(EmtgWebFragment emtgWebFragment) {
        this.emtgWebFragment = emtgWebFragment;
    }

    @Override
    public void onPluginResult(String url) {
        String path = Uri.parse(url).getPath();
        // This is a substring test on the path, so /plugin/loginFinish matches, as does any path
        // containing that text.
        if (path.contains("loginFinish")) {
            if (EmtgWebFragment.getOwnerFragment(emtgWebFragment) != null && EmtgWebFragment.getOwnerFragment(emtgWebFragment) instanceof LoadingIndicator) {
                ((LoadingIndicator) EmtgWebFragment.getOwnerFragment(emtgWebFragment)).setLoading(false);
                ((LoadingIndicator) EmtgWebFragment.getOwnerFragment(emtgWebFragment)).hideLoading();
            }
            // The flag is set only when the owner implements ClickListener; an owner that is only
            // a LoadingIndicator has its loading hidden but the flag stays unchanged.
            if (EmtgWebFragment.getOwnerFragment(emtgWebFragment) != null && EmtgWebFragment.getOwnerFragment(emtgWebFragment) instanceof ClickListener) {
                EmtgWebFragment.setLoginFinished(emtgWebFragment, true);
            }
        }
    }
}
