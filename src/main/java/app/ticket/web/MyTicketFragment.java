/*
 * Ticket web screen pinned to one fixed URI, with its toolbar hidden and back presses always
 * reported as handled.
 */
package app.ticket.web;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.databinding2.FragmentEmtgWebViewBinding;
import e.a.a.a.j.navigation.callback.TabSelectionListener;
import e.a.a.a.j.navigation.callback.VisibilityToggle;

public class MyTicketFragment extends TicketWebFragment implements VisibilityToggle, TabSelectionListener {

    @Override
    public void hideToolbarPart(FragmentEmtgWebViewBinding toolbarLayout) {
        toolbarLayout.toolbar.getViewWebFragmentToolBar().getRoot().setVisibility(View.GONE);
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Override
    public Uri getUri() {
        return Uri.parse("myapp:///ticketsdk/myticket/sampleartist");
    }

    @Override
    public String getExtraParam() {
        getActivity().getApplicationContext();
        // Always returns the same endpoint string.
        return "https://ticket-api.example";
    }

    // 公開API
    @Override
    public void onActiveChanged(boolean isTop) {
    }

    // 公開API
    @Override
    public void onTabSelected(boolean isHidden) {
        // Only a true isHidden triggers openPage; false leaves the page as it is.
        if (isHidden) {
            openPage();
        }
    }

    @Override
    public void initialize(Context context) {
        final Bundle args = new Bundle();
        // Replaces any earlier arguments with a new bundle that holds the same URI getUri returns,
        // under the mUri key.
        args.putString("mUri", "myapp:///ticketsdk/myticket/sampleartist");
        this.setArguments(args);
    }

    /**
     * The VisibilityToggle calls show and setVisible are accepted but do nothing here.
     */
    @Override
    public void show() {}

    @Override
    public void setVisible(boolean visible) {}
}
