/*
 * Shows the home screen as a ViewPager of container pages, one per tab, under a header that cycles
 * through the tab names in a loop. On attach, loadTabs turns the config menu's home entries into
 * an ordered tab list. onCreateView then builds or restores one ContainerFragment per tab, records
 * a visibility state per page, and calls selectTab to fill the header from the tabs around the
 * current position. The lists fragments, tabs and tabAnimations, and currentPosition, are shared
 * by index across these methods, so they must keep the same order. A connectivity receiver,
 * registered in onResume and removed in onPause, refreshes the current page, and onTabSelected
 * rebuilds every page when the config's fallback flag has changed since the last load.
 */
package app.calendar.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.theoralcigarettes.R;
import g.logging.LogRegistry;

import app.blog.list.BlogFragment;
import app.blog.list.FcTopFragment;
import app.blog.list.TopFragment;
import app.blog.list.MediaListFragment;
import app.blog.list.NewsFragment;
import app.blog.list.PhotoFragment;
import app.blog.list.RadioFragment;
import app.blog.list.ShowsFragment;
import app.blog.list.VideoListFragment;
import app.blog.list.VideoFragment;
import app.databinding2.LoopViewPageBinding;
import e.a.a.a.j.navigation.callback.TabSelectionListener;
import e.a.a.a.j.navigation.callback.ViewVisibilityContract;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import app.ui.helper.AppConfig;
import app.viewmodel.HomeOrderComparator;
import app.viewmodel.MenuViewModel;
import app.viewmodel.MenuViewModel.MenuInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Home screen with a looping tab header and a pager of tab fragments.
 */
public class HomeTabsFragment extends UrlFragment implements VisibilityToggle, TabSelectionListener {

    public static final String TAG = HomeTabsFragment.class.getSimpleName();

    public LoopViewPageBinding binding;
    /**
     * Pages served by the pager, one per tab in tab order; selectTab, getCurrentFragment and
     * onSaveInstanceState cast each entry to ContainerFragment, so every entry must be one.
     */
    public ArrayList<? super Fragment> fragments = new ArrayList<>();
    /**
     * Index into tabs and fragments of the page last passed to selectTab; it is saved as
     * "current_position" and read back by onCreateView.
     */
    public int currentPosition = 0;
    /**
     * Set in onCreateView to a HeaderLayoutListener on the header root; the static accessors let
     * other code read or replace this reference.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    // タブ読み込み時のconfig.readyフラグ
    public boolean loadedMenuIsFallback = false;
    /**
     * Built with this fragment and added to the pager in onCreateView.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);

    /**
     * Filled by loadTabs in menu order; positions in this list match positions in fragments and
     * tabAnimations.
     */
    public ArrayList<HomeTab> tabs = new ArrayList<>();

    /**
     * One visibility state per page, the same length as fragments; getAnimationState turns
     * VISIBLE_FIRST_ANIME into VISIBLE_NO_ANIME on first read, so a page's first-time animation
     * plays once.
     */
    public ViewVisibilityContract.Visibility[] tabAnimations = null;

    /**
     * available tabs
     */
    public enum HomeTab {
        /**
         * Constant names are matched against menu names after spaces become underscores and '!' is
         * deleted, e.g. the name "BKW Premium Members TOP" maps to BKW_Premium_Members_TOP.
         */
        NEWS(0, NewsFragment.class, ""),
        MEDIA(1, MediaListFragment.class, ""),
        LIVE(2, ShowsFragment.class, ""),
        VIDEO(3, VideoFragment.class, ""),
        PHOTO(4, PhotoFragment.class, ""),
        BLOG(5, BlogFragment.class, ""),
        RADIO(6, RadioFragment.class, ""),
        TOP(7, TopFragment.class, ""),
        MOVIE(8, VideoListFragment.class, ""),
        BKW_Premium_Members_TOP(9, FcTopFragment.class, ""),
        /**
         * Returned by getTab for positions past the end and, through its index -1, by tabIndexOf
         * for unknown names; it has no fragment class.
         */
        INVALID(-1, null, ""),
        ;

        /**
         * Fixed number returned by tabIndexOf; it is not the tab's position in the pager.
         */
        public int index;
        public Class fragmentClass;
        /**
         * loadTabs overwrites label and membersOnly on the enum constant itself, so every
         * HomeTabsFragment sees the values from the latest load.
         */
        public String label;
        public boolean membersOnly;

        HomeTab(final int index, final Class fragmentClass, final String label) {
            this.index = index;
            this.fragmentClass = fragmentClass;
            this.label = label;
            this.membersOnly = false;
        }
    }

    /**
     * Broadcast receiver that refreshes the current tab when connectivity changes.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Only connectivity changes refresh the page at currentPosition; the receiver is
            // registered only between onResume and onPause.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                final UrlFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.refresh();
                }
            }
        }
    }

    /**
     * Reads fragments directly, so the pager sees the list's current size and order; onTabSelected
     * sets a new adapter after rebuilding the list.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {

        public TabsPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Only the upper bound is checked: a position at or past tabs.size() gives INVALID.
     */
    public final HomeTab getTab(final int position) {
        HomeTab tab = HomeTab.INVALID;
        if (position < tabs.size()) {
            tab = tabs.get(position);
        }
        return tab;
    }

    /**
     * Returns the label that loadTabs copied from the menu name; the position is not checked.
     */
    public final String getTabTitle(final int position) {
        return tabs.get(position).label;
    }

    /**
     * Wraps to the start with one subtraction: with size 5, current 4 gives 5 - 5 = 0 and current
     * 2 gives 3, so current must be below size.
     */
    public final int nextIndex(final int current, final int size) {
        int next = current + 1;
        if (size <= next) {
            next -= size;
        }

        return next;
    }

    /**
     * Wraps to the end: with size 5, current 0 gives -1 + 5 = 4.
     */
    public final int previousIndex(final int current, final int size) {
        int previous = current - 1;
        if (previous < 0) {
            previous += size;
        }

        return previous;
    }

    /**
     * Select the HOME tab at the specified position and update the header texts and colors.
     * @param position tab position
     */
    public final void selectTab(final int position) {
        // Without the header binding there is nothing to update.
        if (binding.headerBinding == null) {
            return;
        }
        // With no pages there is no tab to show, and the index helpers would divide nothing.
        final int size = fragments.size();
        if (size <= 0) {
            return;
        }

        // The page at the given position is redrawn if its view already exists.
        Fragment fragment = (Fragment) fragments.get(position);
        if (fragment.getView() != null) {
            fragment.getView().invalidate();
        }
        // The header texts use activeIndex, capped at the last page.
        int activeIndex = position;
        if (size <= activeIndex) {
            activeIndex = size - 1;
        }

        // Five labels around the active tab: with size 5 and active 0, left is 4, right 1, left
        // ghost 3 and right ghost 2. With fewer than five tabs, the same label lands in more than
        // one slot.
        final int leftIndex = previousIndex(activeIndex, size);
        final int rightIndex = nextIndex(activeIndex, size);
        final int leftGhostIndex = previousIndex(leftIndex, size);
        final int rightGhostIndex = nextIndex(rightIndex, size);
        final String activeText = getTabTitle(activeIndex);
        final String leftText = getTabTitle(leftIndex);
        final String rightText = getTabTitle(rightIndex);
        final String leftGhostText = getTabTitle(leftGhostIndex);
        final String rightGhostText = getTabTitle(rightGhostIndex);
        // Both the visible texts and their item, ghost and back copies are filled;
        // resetHeaderAlpha and the layout listener decide which of them show.
        binding.headerBinding.centerText.setText(activeText);
        binding.headerBinding.centerText.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.headerBinding.leftText.setText(leftText);
        binding.headerBinding.leftText.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.headerBinding.rightText.setText(rightText);
        binding.headerBinding.rightText.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.headerBinding.leftItemText.setText(leftText);
        binding.headerBinding.leftGhostText.setText(leftGhostText);
        binding.headerBinding.centerGhostText.setText(activeText);
        binding.headerBinding.rightItemText.setText(rightText);
        binding.headerBinding.centerBackText.setText(activeText);
        binding.headerBinding.rightGhostText.setText(rightGhostText);
        binding.headerBinding.indicator.setIndicatorSize(tabs.size());

        // Members-only tabs get an opaque overlay and the members colour and drawable set, while
        // other tabs hide the overlay and use the normal set. getTab here uses the uncapped
        // position.
        if (getTab(position).membersOnly) {
            binding.headerBinding.overlay.setAlpha(1f);
            binding.headerBinding.centerText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_center_item_members_only_text_color));
            binding.headerBinding.leftItemText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_left_item_members_only_text_color));
            binding.headerBinding.rightItemText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_right_item_members_only_text_color));
            binding.headerBinding.leftItem.setBackground(getContext().getResources().getDrawable(R.drawable.header_left_item_members_drawable));
            binding.headerBinding.rightItem.setBackground(getContext().getResources().getDrawable(R.drawable.header_right_item_members_drawable));
            binding.headerBinding.leftArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_header_arrow_left_members));
            binding.headerBinding.rightArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_header_arrow_right_members));
            binding.headerBinding.indicator.highlightIndicator(position, true);
        } else {
            binding.headerBinding.overlay.setAlpha(0f);
            binding.headerBinding.centerText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_center_item_text_color));
            binding.headerBinding.leftItemText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_left_item_text_color));
            binding.headerBinding.rightItemText.setTextColor(getContext().getResources().getColor(
                    R.color.home_header_layout_right_item_text_color));
            binding.headerBinding.leftItem.setBackground(getContext().getResources().getDrawable(R.drawable.header_left_item_drawable));
            binding.headerBinding.rightItem.setBackground(getContext().getResources().getDrawable(R.drawable.header_right_item_drawable));
            binding.headerBinding.leftArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_header_arrow_left));
            binding.headerBinding.rightArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.home_header_arrow_right));
            binding.headerBinding.indicator.highlightIndicator(position, false);
        }

        // Stored before the pages are notified, so getCurrentFragment, used by refresh, setVisible
        // and the top button, points at the new page.
        currentPosition = position;

        // Each page whose content is a ListFragment is told whether it is shown. Hidden pages get
        // setPageStatus(false) inside the loop, and the shown page is held until after the loop,
        // so pages are always hidden before the new one is shown.
        if (fragments != null && !fragments.isEmpty()) {
            ListFragment shownFragment = null;
            for (int i = 0; i < fragments.size(); i++) {
                final ContainerFragment container = (ContainerFragment) fragments.get(i);
                if (container.content == null || !(container.content instanceof ListFragment)) {
                    continue;
                }

                // コンテンツが ListFragment インスタンスの場合
                final boolean shown = (i == position);
                final ListFragment currentFragment = (ListFragment) container.content;

                if (shown) {
                    // シーンが表示された
                    shownFragment = currentFragment;
                } else {
                    // シーンが非表示になった
                    currentFragment.setPageStatus(shown);
                    if (shown) {
                        currentFragment.setVisibility(getAnimationState(i));
                    }
                }
            }

            // 表示されるフラグメントは最後に処理する
            if (shownFragment != null) {
                // getAnimationState is read here for the shown page, so its first-time animation
                // is used up on its first show.
                shownFragment.setPageStatus(true);
                shownFragment.setVisibility(getAnimationState(position));
            }
        }
    }

    /**
     * Returns the ListFragment inside the container at currentPosition, or null when there are no
     * pages, the position is past the end, or the content is not a ListFragment.
     */
    public final ListFragment getCurrentFragment() {
        if (fragments != null && !fragments.isEmpty() &&
                fragments.size() > currentPosition) {
            final ContainerFragment container = (ContainerFragment) fragments.get(currentPosition);
            if (container.content != null && container.content instanceof ListFragment) {
                return (ListFragment) container.content;
            }
        }

        return null;
    }

    /**
     * Load the usable state and order of the HOME tabs from the config.
     */
    public final void loadTabs() {
        // The old tabs are dropped before the list is rebuilt.
        tabs.clear();
        final List<MenuInfo> menuInfos;
        final MenuViewModel menu = AppConfig.INSTANCE.menu;
        // With no menu list there are no tabs.
        if (null == menu.menuInfos) {
            menuInfos = new ArrayList<>();
        } else {
            final ArrayList<MenuInfo> objectList = new ArrayList<>();
            for (final MenuInfo menuInfo : menu.menuInfos) {
                // Only entries with the home flag are kept. The copies are sorted, so the
                // menu's own list keeps its order.
                if (menuInfo.homeFlag) {
                    objectList.add(menu.copyMenuInfo(menuInfo));
                }
            }
            // The copies are ordered by a HomeOrderComparator built from the same menu.
            Collections.sort(objectList, new HomeOrderComparator(menu));
            menuInfos = objectList;
        }

        // setAutoPlay compares against this to detect a change in the menuIsFallback flag.
        loadedMenuIsFallback = AppConfig.INSTANCE.menuIsFallback;

        // A name with no matching constant is logged and skipped, so tabs can be shorter than the
        // filtered menu list.
        for (int i = 0; i < menuInfos.size(); i++) {
            HomeTab tab = null;
            String name = "";
            boolean members = false;
            try {
                name = menuInfos.get(i).name;
                members = menuInfos.get(i).membersOnly;
                tab = HomeTab.valueOf(name.replaceAll(" ", "_").replaceAll("!", ""));
            } catch (final IllegalArgumentException e) {
                LogRegistry.forest.logError("Unknown name: " + name, new Object[0]);
            }

            if (tab != null) {
                // The header shows the menu's own name, spaces and '!' included, not the constant
                // name.
                tab.label = name;
                tab.membersOnly = members;
                tabs.add(tab);
            }
        }
    }

    /**
     * Maps a menu entry to its HomeTab's fixed index, or -1 when no constant matches. The outer
     * catch turns any other throwable, such as the NullPointerException from a null name, into -1
     * too.
     */
    public static int tabIndexOf(MenuInfo menuInfo) {
        HomeTab tab;
        try {
            try {
                tab = HomeTab.valueOf(menuInfo.name.replaceAll(" ", "_").replaceAll("!", ""));
            } catch (final IllegalArgumentException e) {
                LogRegistry.forest.logError("Unknown name: " + menuInfo.name, new Object[0]);
                return HomeTab.INVALID.index;
            }
        } catch (final Throwable e) {
            return HomeTab.INVALID.index;
        }

        if (null != tab) {
            return tab.index;
        }
        return HomeTab.INVALID.index;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Loading here fills tabs before onCreateView reads it.
        loadTabs();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // Without saved state, the pager starts on the TOP tab if one exists and otherwise on 0;
        // with saved state, it starts on the stored current_position.
        int initialPosition = 0;
        if (null == savedInstanceState) {
            for (int j = 0; j < tabs.size(); j++) {
                if (tabs.get(j) == HomeTab.TOP) {
                    initialPosition = j;
                    break;
                }
            }
        } else {
            initialPosition = savedInstanceState.getInt("current_position");
        }

        binding = LoopViewPageBinding.inflate(inflater, container, false);

        // Each saved tag is looked up in the activity's fragment manager, where the adapter's
        // pages live. A missing or empty tag gets a new page built from the tab at the same index,
        // so the restored list follows the saved order.
        if (savedInstanceState != null) {
            // Restore from saved instance.
            fragments.clear();
            ArrayList<String> fragmentTags = savedInstanceState.getStringArrayList("fragment_tags");
            if (fragmentTags == null || fragmentTags.isEmpty()) {
                addTabPages();
            } else {

                for (int j = 0; j < fragmentTags.size(); j++) {

                    boolean newInstance = false;

                    String fragmentTag = fragmentTags.get(j);
                    if (!TextUtils.isEmpty(fragmentTag)) {
                        final ContainerFragment restored =
                                (ContainerFragment) getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
                        if (restored != null) {
                            fragments.add(restored);
                        } else {
                            newInstance = true;
                        }
                    } else {
                        newInstance = true;
                    }

                    if (newInstance) {
                        fragments.add(ContainerFragment.newInstanceWithTitle(tabs.get(j).fragmentClass, tabs.get(j).label));
                    }
                }
            }
        } else if (fragments.isEmpty()) {
            // A view made again without saved state keeps the pages it already has.
            addTabPages();
        }

        // The initial page starts as VISIBLE_NO_ANIME, so it appears without the first-time
        // animation; every other page keeps VISIBLE_FIRST_ANIME until it is first shown.
        tabAnimations = new ViewVisibilityContract.Visibility[fragments.size()];
        for (int i = 0; i < tabAnimations.length; i++) {

            if (i == initialPosition) {
                tabAnimations[i] = ViewVisibilityContract.Visibility.VISIBLE_NO_ANIME;
            } else {
                tabAnimations[i] = ViewVisibilityContract.Visibility.VISIBLE_FIRST_ANIME;
            }

        }

        // The header is filled before the adapter is set; resetHeaderAlpha then puts the header
        // texts in their resting opacity.
        selectTab(initialPosition);
        resetHeaderAlpha();

        // The adapter uses the activity's fragment manager, not a child manager, which is why
        // restore and onTabSelected find and remove pages there.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getActivity().getSupportFragmentManager());
        binding.pager.setAdapter(adapter);
        binding.pager.addOnPageChangeListener(pageChangeListener);

        // Moves one tab left with wraparound; with no tabs the target is 0, which scrollToTab then
        // ignores.
        binding.headerBinding.leftItem.setOnClickListener(view -> {
            int targetPosition = currentPosition;
            if (tabs != null && !tabs.isEmpty()) {
                targetPosition = previousIndex(targetPosition, tabs.size());
            } else {
                targetPosition = 0;
            }

            scrollToTab(targetPosition);
        });

        // Moves one tab right with wraparound, e.g. with 5 tabs and current 4 it goes to 0.
        binding.headerBinding.rightItem.setOnClickListener(view -> {
            int targetPosition = currentPosition;
            if (tabs != null && !tabs.isEmpty()) {
                targetPosition = nextIndex(targetPosition, tabs.size());
            } else {
                targetPosition = 0;
            }

            scrollToTab(targetPosition);
        });

        // Scrolls the current list page back to its first item.
        binding.headerBinding.topButton.setOnClickListener((v) -> {
            ListFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.binding.recyclerView.smoothScrollToPosition(0);
            }
        });

        // The reference is kept in a field so other code can reach the same listener through
        // getLayoutListenerOf.
        layoutListener = new HeaderLayoutListener(this);
        binding.headerBinding.root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        binding.pager.setCurrentItem(initialPosition);

        return binding.getRoot();
    }

    /**
     * Positions outside tabs are ignored; otherwise the pager is moved and its page change
     * listener takes over.
     */
    public final void scrollToTab(final int position) {
        if (tabs == null || tabs.isEmpty() ||
                position < 0 || tabs.size() <= position) {
            return;
        }
        binding.pager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume adds the receiver once and each
        // pause removes it.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Each page's fragment tag is saved in tab order under "fragment_tags", which onCreateView
     * uses to find the same pages again. current_position is saved in every case.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fragments == null || fragments.isEmpty()) {
        } else {
            // 破棄された時にフラグメント状態を保存する
            final ArrayList<String> tags = new ArrayList<>();
            // The loop runs over tabs but indexes fragments, so fragments must hold at least one
            // page per tab.
            for (int i = 0; i < tabs.size(); i++) {
                final String key = tabs.get(i).fragmentClass.toString();
                final ContainerFragment fragment = (ContainerFragment) fragments.get(i);

                tags.add(fragment.getTag());

                // Each tag is also stored under the tab's fragment class string; onCreateView
                // reads only "fragment_tags".
                outState.putSerializable(key, fragment.getTag());
            }
            if (!tags.isEmpty()) {
                outState.putStringArrayList("fragment_tags", tags);
            }
        }
        outState.putInt("current_position", currentPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onTabSelected(final boolean isFocused) {
        final ListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // Tabs are reloaded only when focus is gained and the menuIsFallback flag has changed since the
            // last loadTabs. The pages are built again for the new tabs; the old ones leave the
            // manager, where the pager would otherwise find them again by position, and the old
            // page gets no autoplay call.
            if (isFocused && (loadedMenuIsFallback != AppConfig.INSTANCE.menuIsFallback)) {
                // config.menuIsFallbackフラグが変わっていれば、タブを初期化
                loadTabs();
                // commitNow takes the old pages out of the manager at once, before the new ones
                // are created and looked up by the new adapter.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    transaction.remove((Fragment) fragments.get(i));
                }
                transaction.commitNow();
                fragments.clear();
                addTabPages();
                // Every new page, the current one included, starts with VISIBLE_FIRST_ANIME; the
                // selectTab call below uses it up for the current page.
                tabAnimations = new ViewVisibilityContract.Visibility[fragments.size()];
                Arrays.fill(tabAnimations, ViewVisibilityContract.Visibility.VISIBLE_FIRST_ANIME);
                // Keeps the position inside the new tab list: with 3 tabs and currentPosition 5 it
                // becomes 2, and with no tabs it becomes max(0, -1) = 0.
                currentPosition = Math.max(0, Math.min(currentPosition, tabs.size() - 1));
                // A new adapter makes the pager ask again for pages from the rebuilt list.
                binding.pager.setAdapter(new TabsPagerAdapter(getActivity().getSupportFragmentManager()));
                binding.pager.setCurrentItem(currentPosition);
                selectTab(currentPosition);
                return;
            }
            // When no reload happens, autoplay follows the focus state.
            fragment.setAutoPlay(isFocused);
        }
    }

    /**
     * Adds a new page for each tab, in tab order.
     */
    private void addTabPages() {
        for (int i = 0; i < tabs.size(); i++) {
            fragments.add(ContainerFragment.newInstanceWithTitle(tabs.get(i).fragmentClass, tabs.get(i).label));
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void onActiveChanged(final boolean show) {
    }

    @Override
    public void setVisible(final boolean isVisible) {
        // Forwards the visibility change to the page at currentPosition only.
        final ListFragment fragment = getCurrentFragment();
        if (fragment != null)
            fragment.onVisibilityChanged(isVisible);
    }

    @Override
    public void refresh() {
        // Only the page at currentPosition is refreshed.
        final UrlFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Resting header state: only the left and right item texts are fully visible, while the side
     * texts and ghost and back copies are hidden. The center text's alpha is not touched.
     */
    public final void resetHeaderAlpha() {
        binding.headerBinding.leftText.setAlpha(0.0f);
        binding.headerBinding.rightText.setAlpha(0.0f);
        binding.headerBinding.leftItemText.setAlpha(1.0f);
        binding.headerBinding.leftGhostText.setAlpha(0.0f);
        binding.headerBinding.centerGhostText.setAlpha(0.0f);
        binding.headerBinding.rightItemText.setAlpha(1.0f);
        binding.headerBinding.centerBackText.setAlpha(0.0f);
        binding.headerBinding.rightGhostText.setAlpha(0.0f);
    }

    @Override
    public void handleScheme(final SchemeFragment.SchemeType schemeType, String code, String campaign) {
    }

    /**
     * Returns the animation state of the tab and marks a first-time animation as done.
     * @param index tab index
     * @return the state before this call
     */
    public final ViewVisibilityContract.Visibility getAnimationState(int index) {
        ViewVisibilityContract.Visibility state = tabAnimations[index];
        if (state == ViewVisibilityContract.Visibility.VISIBLE_FIRST_ANIME) {
            tabAnimations[index] = ViewVisibilityContract.Visibility.VISIBLE_NO_ANIME;
        }

        return state;
    }

    /**
     * Static accessors give outside code a given fragment's binding, position, tabs, layout
     * listener and header methods.
     */
    public static LoopViewPageBinding getBinding(HomeTabsFragment fragment) {
        return fragment.binding;
    }

    public static int getCurrentPosition(HomeTabsFragment fragment) {
        return fragment.currentPosition;
    }

    public static ArrayList<HomeTab> getTabs(HomeTabsFragment fragment) {
        return fragment.tabs;
    }

    public static HomeTab getTabAt(HomeTabsFragment fragment, int position) {
        return fragment.getTab(position);
    }

    public static void selectTabAt(HomeTabsFragment fragment, int position) {
        fragment.selectTab(position);
    }

    public static void resetHeaderAlpha(HomeTabsFragment fragment) {
        fragment.resetHeaderAlpha();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListenerOf(HomeTabsFragment fragment) {
        return fragment.layoutListener;
    }

    /**
     * Replaces the stored reference only; nothing is added to or removed from the view tree
     * observer.
     */
    public static void setLayoutListener(HomeTabsFragment fragment, ViewTreeObserver.OnGlobalLayoutListener listener) {
        fragment.layoutListener = listener;
    }
}
