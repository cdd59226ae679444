/*
 * Web page fragment built on TicketWebFragment that points at one fixed my page address:
 * initialize stores it as the "mUri" argument and getUri returns the same address parsed.
 * onCreateView fills the binding fields the parent class uses, hideToolbarPart hides the toolbar's
 * bottom bar, and onTabSelected opens the page. Most other callbacks from the two navigation
 * interfaces are left empty.
 */
package app.mypage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding2.FragmentEmtgWebViewBinding;
import app.databinding2.MyPageBinding;
import app.calendar.ui.SchemeFragment;
import app.ticket.web.TicketWebFragment;
import e.a.a.a.j.navigation.callback.TabSelectionListener;
import e.a.a.a.j.navigation.callback.VisibilityToggle;

public class MyPageFragment extends TicketWebFragment implements VisibilityToggle, TabSelectionListener {
    public MyPageBinding binding;
    public static final String TAG = "a";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getSupportFragmentManager();
    }

    @Override
    public void onActiveChanged(boolean isTop) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // toolbarBinding and ticketBinding are parent-class fields filled here, while the view
        // handed back is the root of this class's own binding, a third and separate inflation.
        this.toolbarBinding = FragmentEmtgWebViewBinding.inflate(inflater, container, false);
        this.ticketBinding = MyPageBinding.inflate(inflater, container, false);
        this.binding = MyPageBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void hideToolbarPart(final FragmentEmtgWebViewBinding toolbarBinding) {
        // Only the bottom bar inside the toolbar is hidden; the rest of the toolbar keeps its
        // visibility.
        toolbarBinding.toolbar.getViewWebFragmentToolBar().bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void show() {
    }

    @Override
    public String getExtraParam() {
        getActivity().getApplicationContext();
        // Returns the same fixed base address on every call, whatever the activity's state.
        return "https://api.fanclub.example";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void initialize(Context context) {
        Bundle bundle = new Bundle();
        // Same address that getUri returns, so a change to one must be made to the other.
        bundle.putString("mUri", "https://secure.fanclub.example/artist/1/mypage/");
        setArguments(bundle);
    }

    @Override
    public Uri getUri() {
        return Uri.parse("https://secure.fanclub.example/artist/1/mypage/");
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String pk, String day) {
    }

    @Override
    public void onTabSelected(boolean isHidden) {
        // Opens the page only when called with true; a false argument leaves the page as it is.
        if (isHidden) {
            openPage();
        }
    }
}
