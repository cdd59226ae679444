/*
 * A load callback that ignores its fragment and does nothing when a page loads.
 */
package app.ticket.web;

import jp.quatedor.emtghelperlib.EmtgHelperInterface;

public class PageLoadedListener implements EmtgHelperInterface.OnLoadInterface {

    public PageLoadedListener(TicketWebFragment ticketWebFragment) {
        super();
    }

    @Override
    public void pageLoaded() {
    }
}
