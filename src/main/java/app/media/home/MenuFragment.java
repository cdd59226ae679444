/*
 * Builds a two-column grid menu from a menu session and shows it in two RecyclerViews, each driven
 * by a MenuAdapter over one column list. On attach it asks a MenuSubscriber for the menu when no
 * session is cached or the cached one is a fallback. populateItems, buildLinkItems and
 * buildOtherMenu fill the part lists, and addColumnItems concatenates them into the column lists.
 * That happens in onCreateView from the cached session and again in showResults after a fetch. The
 * fragment instance keeps all lists across view recreation, and the foreground listener is
 * registered only between onResume and onPause.
 */
package app.media.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import app.blog.MenuSubscriber;
import app.calendar.ui.BaseFragment;
import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;
import app.calendar.ui.HomeTabsFragment;
import app.calendar.ui.SchemeFragment;
import app.calendar.ui.UrlFragment;
import app.data.AppPreferences;
import app.databinding2.MenuHeaderItemViewBinding;
import app.databinding2.RecyclerMenuListBinding;
import app.media.home.MenuAdapter.MenuLayoutType;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import e.a.a.a.j.navigation.callback.TabSelectionListener;
import e.a.a.a.j.navigation.callback.MenuView;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.AppConfig;
import app.viewmodel.MenuViewModel;
import jp.co.jalmevel.emtgapp.EMTGApplication;
import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

import java.util.ArrayList;
import java.util.List;

import g.logging.LogRegistry;

/**
 * Two-column menu screen. The left list shows mainItems, then linkItems, then footerItems. The
 * right list shows mainRightItems, then linkRightItems, then otherItems. All of them are built
 * from AppConfig.INSTANCE.menu.
 */
public class MenuFragment extends UrlFragment implements MenuView, VisibilityToggle, BackPressHandler, TabSelectionListener {
    public static final String logTag = MenuFragment.class.getSimpleName();

    /**
     * One listener instance serves both adapters, so clicks from either column reach the same
     * handler.
     */
    public @NonNull
    ItemSelectionListener itemClickListener = new MenuItemSelectionListener(this);
    public @NonNull
    RecyclerMenuListBinding binding;

    /**
     * These stay null until onCreateView; showResults uses a null leftAdapter to tell that no view
     * exists yet.
     */
    public RecyclerView.LayoutManager leftLayoutManager = null;
    public RecyclerView.LayoutManager rightLayoutManager = null;
    public BaseListAdapter leftAdapter = null;
    public BaseListAdapter rightAdapter = null;

    public EMTGApplication app;
    public AppPreferences preferences;
    /**
     * Set from the fallback flag of the latest result; onTabSelected refetches while it is true.
     */
    public boolean needsReload = false;
    public MenuSubscriber presenter;
    /**
     * Created only when the header base layout is found; setNotificationBadge reads it on every
     * onResume.
     */
    public MenuHeaderItemViewBinding headerBinding;

    /**
     * Allocated once and cleared before each rebuild, so the adapters keep the same list objects
     * and see them refilled rather than replaced.
     */
    public ArrayList<ListItem> mainItems;
    public ArrayList<ListItem> linkItems;
    public ArrayList<ListItem> footerItems;
    public ArrayList<ListItem> leftColumnItems;
    public ArrayList<ListItem> mainRightItems;
    public ArrayList<ListItem> linkRightItems;
    public ArrayList<ListItem> otherItems;
    public ArrayList<ListItem> rightColumnItems;

    /**
     * Running id for link items, never reset. buildLinkItems adds each 1-based position to it, so
     * three left entries get ids 101, 103 and 106. The right list continues from 106, and a later
     * rebuild continues from wherever the last one ended.
     */
    public int idCounter = 100;

    public MenuFragment() {
        new ItemList(MenuFragment.this);

        // The lists belong to the fragment rather than the view, so they outlive onDestroyView and
        // onCreateView can reuse them.
        mainItems = new ArrayList<>();
        linkItems = new ArrayList<>();
        footerItems = new ArrayList<>();
        leftColumnItems = new ArrayList<>();
        mainRightItems = new ArrayList<>();
        linkRightItems = new ArrayList<>();
        otherItems = new ArrayList<>();
        rightColumnItems = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app and preferences are set here because onResume and onPause use both.
        app = (EMTGApplication) getActivity().getApplication();
        preferences = new AppPreferences(getContext().getApplicationContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A fetch starts when no session is cached or when menuIsFallback is set. A successful showResults
        // stores a session and clears menuIsFallback, so later attaches reuse the cached menu.
        if (AppConfig.INSTANCE.menu == null || AppConfig.INSTANCE.menuIsFallback)
            initPresenter();
    }

    /**
     * Handed to the application in onResume and cleared in onPause, so it is registered only while
     * this fragment is resumed.
     */
    public EMTGApplication.ForegroundListener appListener = new ForegroundBadgeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RecyclerMenuListBinding.inflate(inflater, container, false);

        // Rebuilds only when a column is empty, which covers the first view and any view created
        // before a session arrived; a view recreated after a build reuses the kept lists. Without
        // a cached session, addColumnItems still runs and appends whatever the part lists hold.
        if (leftColumnItems.isEmpty() || rightColumnItems.isEmpty()) {
            MenuViewModel session = AppConfig.INSTANCE.menu;
            if (session != null) {
                this.populateItems(session);
                this.buildLinkItems(session);
                this.buildOtherMenu();
            }

            addColumnItems();
        }

        // main list
        RecyclerView recyclerView = binding.primaryRecyclerView;
        // Two grid spans per row, matching the adapter's columns value set below; the span of each
        // position comes from the lookup helper.
        leftLayoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) leftLayoutManager).setSpanSizeLookup(new LeftColumnSpanSizeLookup(this));
        recyclerView.setLayoutManager(leftLayoutManager);

        recyclerView = binding.primaryRecyclerView;
        leftAdapter = new MenuAdapter(getContext().getApplicationContext(), inflater);
        leftAdapter.columns = 2;
        leftAdapter.itemListener = itemClickListener;
        // The adapter gets the fragment's own list object, which showResults later clears, refills
        // and hands over again.
        leftAdapter.setItems(leftColumnItems);
        recyclerView.setAdapter(leftAdapter);

        // secondary list
        recyclerView = binding.secondaryRecyclerView;
        rightLayoutManager = new GridLayoutManager(getContext(), 2);
        ((GridLayoutManager) rightLayoutManager).setSpanSizeLookup(new RightColumnSpanSizeLookup(this));
        recyclerView.setLayoutManager(rightLayoutManager);

        recyclerView = binding.secondaryRecyclerView;
        rightAdapter = new MenuAdapter(getContext(), inflater);
        rightAdapter.columns = 2;
        rightAdapter.itemListener = itemClickListener;
        rightAdapter.setItems(rightColumnItems);
        recyclerView.setAdapter(rightAdapter);

        binding.headerLayout.findViewById(R.id.logo).setOnClickListener(new HomeTabClickListener(this));

        ViewGroup rootViewBase = binding.headerLayout.findViewById(R.id.menu_header_item_base_layout);
        if (rootViewBase != null) {
            // Inflated attached to rootViewBase, so the header item becomes its child, and its
            // root is the click target for the notice.
            headerBinding = MenuHeaderItemViewBinding.inflate(inflater, rootViewBase, true);
            headerBinding.noticeTitle.setText(getText(R.string.emtg_menu_header_notice_title));
            headerBinding.getRoot().setOnClickListener(new NoticeClickListener(this));
        }

        binding.snsLogo.setVisibility(View.VISIBLE);
        binding.secondaryHeaderLayout.findViewById(R.id.logo).setOnClickListener(new PremiumTabClickListener(this));

        binding.snsLogoFacebook.setOnClickListener(new FacebookClickListener(this));
        binding.snsLogoTwitter.setOnClickListener(new TwitterClickListener(this));
        binding.snsLogoLine.setOnClickListener(new LineClickListener(this));
        binding.snsLogoInstagram.setOnClickListener(new InstagramClickListener(this));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge follows the stored incoming-notification flag, read as false when the key is
        // absent, before the foreground listener is registered.
        setNotificationBadge(preferences.prefs.getBoolean("push_notification_incoming", false));

        app.setListener(appListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        app.clearListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void initPresenter() {
        // Uses getActivity(), so it must run while the fragment is attached; onAttach and
        // onTabSelected are the callers here.
        presenter = new MenuSubscriber(((EMTGApplication) getActivity().getApplication()).getHelper());
        // view is set before fetchMenuList so the result can reach this fragment through
        // showResults, its MenuView callback.
        presenter.view = this;
        presenter.fetchMenuList();
    }

    /**
     * Left main items come from getMenuItems(false) and right ones from getMenuItems(true).
     * mainRightItems is cleared only after the left loop, which affects createMainItem's ids: on a
     * first build with three left and two right entries, the left items get ids 1, 2 and 3 and the
     * right ones get 4 and 5.
     */
    public final void populateItems(MenuViewModel session) {
        mainItems.clear();
        List<MenuViewModel.MenuInfo> items = session.getMenuItems(false);
        for (int i = 0; i < items.size(); i++) {
            MenuViewModel.MenuInfo entry = items.get(i);
            mainItems.add(createMainItem(i, entry, null));
        }

        mainRightItems.clear();
        items = session.getMenuItems(true);
        for (int i = 0; i < items.size(); i++) {
            MenuViewModel.MenuInfo entry = items.get(i);
            mainRightItems.add(createMainItem(i, entry, null));
        }
    }

    public final MenuGridItem createMainItem(int index, MenuViewModel.MenuInfo entry, MenuGridItem.MenuItemLabel label) {
        // Even indexes take the left layout and odd ones the right, so each list alternates: index
        // 0 left, 1 right, 2 left.
        MenuAdapter.MenuLayoutType layoutType = index % 2 == 0 ? MenuLayoutType.MENU_MAIN_ITEM_LEFT : MenuLayoutType.MENU_MAIN_ITEM_RIGHT;

        int total = 0 + mainItems.size();
        // ids follow the items already built in both main lists
        int id = mainRightItems.size() + total + 1;
        // Main items have no label; rowSpan 1 with heightRatio 0.8333f makes each main tile about
        // five-sixths of a column width tall.
        return new MenuGridItem(entry, label, id, layoutType, 1, 0.8333f);
    }

    public final void buildLinkItems(MenuViewModel session) {
        linkItems.clear();

        // spacer
        MenuGridItem item = new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.1083f);
        linkItems.add(item);

        int position = 1;
        List<MenuViewModel.MenuInfo> otherMenuItems = session.getOtherMenuItems(false);
        for (MenuViewModel.MenuInfo entry : otherMenuItems) {
            // Odd positions take the left layout; position starts at 1, unlike createMainItem's
            // 0-based index.
            boolean leftColumn = (position % 2) != 0;

            idCounter += position;

            // isDividerPosition is true at positions 3, 5, 7 and so on. With five entries the list
            // runs spacer, L1, R2, pad, L3, R4, pad, L5, giving a padding row before each pair
            // after the first.
            if (isDividerPosition(position))
                linkItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.0666f));

            // The label text is the entry's name; the adapter later picks the members-only text
            // color from entry.membersOnly.
            item = new MenuGridItem(entry, new MenuGridItem.MenuItemLabel(entry.name), idCounter, leftColumn ? MenuLayoutType.MENU_LINK_ITEM_LEFT : MenuLayoutType.MENU_LINK_ITEM_RIGHT, 1, 0.1111f);
            linkItems.add(item);
            position++;
        }

        linkRightItems.clear();

        // spacer
        item = new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.1083f);
        linkRightItems.add(item);

        position = 1;
        otherMenuItems = session.getOtherMenuItems(true);
        for (MenuViewModel.MenuInfo entry : otherMenuItems) {
            boolean leftColumn = (position % 2) != 0;

            idCounter += position;

            if (isDividerPosition(position))
                linkRightItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.0666f));

            item = new MenuGridItem(entry, new MenuGridItem.MenuItemLabel(entry.name), idCounter, leftColumn ? MenuLayoutType.MENU_LINK_ITEM_LEFT : MenuLayoutType.MENU_LINK_ITEM_RIGHT, 1, 0.1111f);
            linkRightItems.add(item);

            position++;
        }
    }

    /**
     * Position 3 gives pos 0 (true), 4 gives 1 (false) and 5 gives 2 (true); positions 1 and 2
     * give negative values and are false.
     */
    public final boolean isDividerPosition(int position) {
        int pos = position - 3;
        return pos >= 0 && pos % 2 == 0;
    }

    @Override
    public void onTabSelected(boolean selected) {
        // Refetches only when the tab becomes selected and the last result was a fallback; the
        // fetch started here replaces presenter.
        if (selected && needsReload)
            initPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the presenter's reference to this fragment once it is detached.
        if (presenter != null)
            presenter.view = null;
    }

    /**
     * On failure the existing lists stay and needsReload is set. On success the session is cached
     * globally and menuIsFallback is reset. The part lists are rebuilt, then the column lists are assembled
     * from them again, in onCreateView's order, and handed to the adapters of a view already made.
     */
    @Override
    public void showResults(MenuViewModel data, final boolean fallback) {
        needsReload = fallback;

        if (!fallback) {
            AppConfig.INSTANCE.menu = data;
            // Stores false here, which is what keeps onAttach from fetching again.
            AppConfig.INSTANCE.menuIsFallback = fallback;

            this.populateItems(data);
            this.buildLinkItems(data);
            this.buildOtherMenu();

            // Cleared first because addColumnItems only appends; without this, each result would
            // add its rows after the old ones.
            leftColumnItems.clear();
            rightColumnItems.clear();
            addColumnItems();

            // Only leftAdapter is checked because onCreateView creates both adapters together.
            // With no view yet, the next onCreateView finds the columns filled and skips its own
            // rebuild.
            if (leftAdapter != null) {
                leftAdapter.setItems(leftColumnItems);
                rightAdapter.setItems(rightColumnItems);
            }
        }
    }

    /**
     * Appends the part lists to the column lists. The concatenation order is the display order in
     * each column.
     */
    private void addColumnItems() {
        leftColumnItems.addAll(mainItems);
        leftColumnItems.addAll(linkItems);
        leftColumnItems.addAll(footerItems);

        rightColumnItems.addAll(mainRightItems);
        rightColumnItems.addAll(linkRightItems);
        rightColumnItems.addAll(otherItems);
    }

    /**
     * Fixed rows that don't come from the session: each item has a null link and an id from 201 to
     * 206, which openScreen switches on. footerItems is cleared but left empty here, so the left
     * column ends with its link items.
     */
    public final void buildOtherMenu() {
        footerItems.clear();
        otherItems.clear();
        // spacer
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.1388f));
        // Padding, divider and padding come first, then left and right label pairs with a padding
        // row between pairs, and a tall closing padding at the end.
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_DIVIDER_LAYOUT, 2, 0.0094f));
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.1388f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_barcode_reader_title)), 201, MenuLayoutType.MENU_OTHER_ITEM_LEFT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_settings_title)), 206, MenuLayoutType.MENU_OTHER_ITEM_RIGHT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.0666f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_privacy_policy_title)), 202, MenuLayoutType.MENU_OTHER_ITEM_LEFT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_membership_contract_title)), 204, MenuLayoutType.MENU_OTHER_ITEM_RIGHT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.0666f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_help_title)), 203, MenuLayoutType.MENU_OTHER_ITEM_LEFT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, new MenuGridItem.MenuItemLabel(getString(R.string.emtg_menu_list_other_item_specified_commercial_transaction_law_title)), 205, MenuLayoutType.MENU_OTHER_ITEM_RIGHT, 1, 0.1111f));
        otherItems.add(new MenuGridItem(null, null, 0, MenuLayoutType.MENU_PADDING_LAYOUT, 2, 0.4183f));
    }

    /**
     * Looks up the item by id in the combined column. Every entry must be a MenuGridItem or the cast
     * fails, and the first match wins. Spacers carry no link, so a match on one only logs. Items
     * with the home flag switch the home tab; all others open their url.
     */
    public final void selectItem(int itemId, boolean rightColumn) {
        // Stays INVALID for url items, so the tab switch below runs only for home items whose tab
        // index from tabIndexOf is not INVALID.
        int itemPos = HomeTabsFragment.HomeTab.INVALID.index;
        MenuViewModel.MenuInfo menuInfo = null;

        ArrayList<ListItem> itemsTmp = new ArrayList<>();
        if (rightColumn)
            itemsTmp = rightColumnItems;
        else
            itemsTmp = leftColumnItems;

        for (int i = 0; i < itemsTmp.size(); i++) {
            MenuGridItem item = (MenuGridItem) itemsTmp.get(i);
            if (item.itemId == itemId) {
                menuInfo = item.link;
                break;
            }

        }
        if (menuInfo != null) {
            if (menuInfo.homeFlag) {
                itemPos = HomeTabsFragment.tabIndexOf(menuInfo);
            } else {
                openUrl(menuInfo.url);
            }
            if (HomeTabsFragment.HomeTab.INVALID.index != itemPos)
                ((MainActivity) getActivity()).selectTabItem(CustomBottomNavigationViewBar.Tab.HOME, itemPos);
        } else {
            LogRegistry.forest.logError("MenuInfo is nothing itemid =" + itemId, new Object[0]);
        }
    }

    /**
     * Same lookup as selectItem but only over the link part lists, and every item found opens its
     * url whether or not it has the home flag.
     */
    public final void openLinkItem(int itemId, boolean rightCol) {
        MenuViewModel.MenuInfo menuInfo = null;
        ArrayList<ListItem> itemsTmp = new ArrayList<>();
        if (rightCol)
            itemsTmp = linkRightItems;
        else
            itemsTmp = linkItems;

        for (int i = 0; i < itemsTmp.size(); i++) {
            MenuGridItem item = (MenuGridItem) itemsTmp.get(i);
            if (item.itemId == itemId) {
                menuInfo = item.link;
                break;
            }

        }
        if (menuInfo != null) {
            openUrl(menuInfo.url);
        } else {
            LogRegistry.forest.logError("MenuInfo is nothing itemid =" + itemId, new Object[0]);
        }
    }

    /**
     * Handles the fixed ids from buildOtherMenu; any other id does nothing.
     */
    public final void openScreen(int itemId) {
        switch (itemId) {
            case 205: //特定商取引に関する法律
                openUrl("https://fanclub.example/feature/deals");
                break;
            case 201: //バーコードスキャン
                // The scanner fragment is shown only when camera permission is already granted;
                // otherwise this call only requests the permission.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else {
                    Fragment f = new QrScanFragment();
                    showFragment(f, BaseFragment.TransitionType.SLIDE_BOTTOM, true);
                }
                break;
            case 203: //ヘルプ
                openUrl("https://fanclub.example/faq/");
                break;
            case 204:  //会員規約
                openUrl("https://fanclub.example/feature/terms");
                break;
            case 202: //プライバシーポリシー
                openUrl("https://fanclub.example/feature/privacy");
                break;
            case 206: //設定
                Fragment f = new SettingsFragment();
                f.setArguments(new Bundle());
                showFragment(f, BaseFragment.TransitionType.SLIDE_BOTTOM, true);
                break;

        }

    }

    @Override
    public void setEnabledState(boolean b) {
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType type, String pattern, String paramsMatch) {
    }

    public static AppPreferences getPreferences(MenuFragment fragment) {
        return fragment.preferences;
    }

    /**
     * The badge view's selected state marks an incoming notification; this needs headerBinding,
     * which is set in onCreateView.
     */
    public void setNotificationBadge(boolean incoming) {
        headerBinding.notificationBadge.setSelected(incoming);
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void show() {

    }

    @Override
    public void setVisible(boolean b) {

    }

    @Override
    public void onActiveChanged(boolean b) {

    }
}
