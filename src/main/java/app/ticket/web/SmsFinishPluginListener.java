/*
 * Watches helper plugin results and reopens the fragment's page when the result URI's path
 * contains "smsFinish".
 */
package app.ticket.web;

import android.net.Uri;

import jp.quatedor.emtghelperlib.EmtgHelperInterface;

public class SmsFinishPluginListener implements EmtgHelperInterface.PluginInterface{

    public final TicketWebFragment fragment;

    public SmsFinishPluginListener(TicketWebFragment ticketWebFragment) {
        super();
        this.fragment = ticketWebFragment;
    }

    @Override
    public void onPluginResult(final String uri_string) {
        String path = Uri.parse(uri_string).getPath();
        // Any other path is ignored.
        if (path.contains("smsFinish")) {
            fragment.openPage();
        }
    }
}
