/*
 * A Material bottom navigation bar whose menu slots are addressed through the Tab enum, with extra
 * state for the selected tab and a menu open/closed flag. After attach, onAttachedToWindow
 * restyles each item view and records their ids in menu order. getTabView, performTabClick and
 * updateTab all resolve views through that list, so before attach they find nothing. updateTab
 * redraws icons, titles, label visibility and highlight, and turns the MENU/CLOSE/HOME slot into a
 * toggle. selectTab only changes selectedTab and notifies tabListener.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;
import com.theoralcigarettes.R;

import app.ui.helper.FontCache;

import e.a.a.a.j.navigation.NavigationItemSelectedListener;

import java.util.ArrayList;

public class CustomBottomNavigationViewBar extends BottomNavigationView {

    /**
     * CLOSE and HOME use the same menu item id as MENU, so findMenuIndex gives all three the same
     * slot; they are alternative looks for that one item. icon and title are mutable fields on
     * shared enum constants, so setting them affects every bar in the process.
     */
    public enum Tab {
        MENU ( R.id.bottom_navigation_bar_item_menu, R.drawable.global_navi_menu_drawable, R.string.bottom_navigation_tab_menu ),

        TICKET ( R.id.bottom_navigation_bar_item_ticket, R.drawable.global_navi_ticket_drawable, R.string.bottom_navigation_tab_ticket ),

        MY_PAGE( R.id.bottom_navigation_bar_item_my_page, R.drawable.global_navi_my_page_drawable, R.string.bottom_navigation_tab_my_page ),

        /** 閉じるタブ */
        CLOSE ( R.id.bottom_navigation_bar_item_menu, R.drawable.global_navi_close_drawable, R.string.bottom_navigation_tab_close ),

        /** ホームタブ */
        HOME ( R.id.bottom_navigation_bar_item_menu, R.drawable.global_navi_home_drawable, R.string.bottom_navigation_tab_home );

        Tab( int idRes, int iconRes, int titleRes ) {
            this.menuItemId = idRes;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.icon = null;
            this.title = null;
        }

        public int menuItemId;
        public int iconRes;
        public int titleRes;
        public Drawable icon;
        public String title;
    };

    /**
     * Notified only from selectTab, and only when that call does not skip notifying.
     */
    public OnTabSelectedListener tabListener = null;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, boolean shouldHandle);
    }

    /** 選択されてタブ */
    public Tab selectedTab = Tab.MENU;

    /** メニュー表示 */
    public boolean menuOpen = true;

    /** タブのアイテムIDリスト(View取得に利用) */
    public ArrayList<Integer> navigationItemIds = new ArrayList<>();

    public CustomBottomNavigationViewBar(Context context) {
        super(context);
        initTabs();
    }

    /**
     * Passes the Material bottomNavigationStyle as the default style, so theme styling still
     * applies to bars inflated from XML.
     */
    public CustomBottomNavigationViewBar(Context context, AttributeSet attrs ) {
        super( context, attrs, com.google.android.material.R.attr.bottomNavigationStyle );
        initTabs();
    }

    public CustomBottomNavigationViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    /**
     * Returns false when the tab has no view yet, for example before attach. Otherwise it returns
     * what callOnClick reports, which is true only if the view has a click listener.
     */
    public boolean performTabClick( Tab tab ) {
        View view = getTabView( findMenuIndex( tab ) );
        if( view == null ) { return false; }

        return view.callOnClick();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // onAttachedToWindow can run again after a detach; clearing first keeps the list from
        // growing on every attach.
        navigationItemIds.clear();

        // Searches depth-first from the window's root view, not just this view, and uses the first
        // BottomNavigationMenuView it finds.
        ViewGroup barView = findNavigationBar( getRootView() );

        if( barView != null ) {
            for (int i = 0; i < barView.getChildCount(); i++) {
                View child = barView.getChildAt(i);
                if (child instanceof BottomNavigationItemView) {
                    BottomNavigationItemView itemView = (BottomNavigationItemView) child;
                    // Both label ids must exist in each item view, because applyFont does not
                    // check for null.
                    applyFont( itemView.findViewById(R.id.smallLabel) );
                    applyFont( itemView.findViewById(R.id.largeLabel) );

                    // アイコンのサイズを wrap_content にする
                    View iconView = itemView.findViewById(R.id.icon);
                    if( iconView != null ) {
                        iconView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        iconView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    // getTabView treats a position in this list as a menu index, so item views
                    // must appear in the same order as the menu items.
                    navigationItemIds.add( itemView.getId() );
                }
            }
        }
    }

    public Tab getCurrentItem() {
        return selectedTab;
    }

    public int getNavigationItemIdListSize() {
        return navigationItemIds.size();
    }

    /**
     * Skips the redraw when the tab is unchanged. Note that the state is updated only after
     * updateTab has run.
     */
    public void setCurrentItem(Tab tab) {
        if( selectedTab.equals(tab)) { return; }
        updateTab( tab );
        selectedTab = tab;
    }

    /**
     * Final because the constructors call it. It resets the selection to MENU for each new
     * instance.
     */
    public final void initTabs() {
        selectedTab = Tab.MENU;

        setNavigationItemSelectedListener( new NavigationItemSelectedListener( this ) );
    }

    public void setNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener listener) {
        setOnNavigationItemSelectedListener( listener );
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabListener = listener;
    }

    /**
     * Re-selecting the current tab gives shouldHandle false except for TICKET and MY_PAGE. For
     * example, with MENU selected, selecting MENU gives false; with TICKET selected, selecting
     * TICKET gives true. selectedTab changes even when notifying is skipped. No drawing is done
     * here; that is left to updateTab.
     */
    public static void selectTab(CustomBottomNavigationViewBar navigationBar, Tab tab, boolean isSkipNotify) {
        // 別のタブへの切り替え、またはチケット・マイページの再選択の場合のみ true
        boolean shouldHandle = true;

        if( navigationBar.selectedTab.equals(tab)) {
            if( !tab.equals(Tab.TICKET) && !tab.equals(Tab.MY_PAGE) ){
                shouldHandle = false;
            }
        }

        navigationBar.selectedTab = tab;

        if( !isSkipNotify ) {
            if( navigationBar.tabListener != null) {
                navigationBar.tabListener.onTabSelected( tab, shouldHandle );
            }
        }
    }

    /**
     * Redraws only; selectedTab is not changed.
     */
    public static void setTab( CustomBottomNavigationViewBar navigationBar, Tab tab) {
        navigationBar.updateTab( tab );
    }

    /**
     * Returns the view itself if it matches, otherwise the first match in a depth-first search of
     * its children, or null when none exists.
     */
    public final BottomNavigationMenuView findNavigationBar( View view ) {
        if( view instanceof BottomNavigationMenuView ) {
            return (BottomNavigationMenuView) view;
        }

        if( view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                BottomNavigationMenuView findBar = findNavigationBar(viewGroup.getChildAt(i));

                if( findBar != null ) {
                    return findBar;
                }
            }
        }

        return null;
    }

    /**
     * ラベル非表示前のアイコンの高さ (-3=未保存)
     */
    public int savedHeight = -3; // 保存用の高さ

    /**
     * Hides or shows the label's parent BaselineLayout. When it is hidden, the icon is stretched
     * to fill the item, and its height is restored when shown again. savedHeight is a single field
     * for the whole bar, so hiding two tabs in turn keeps only the height from the second.
     */
    public final void setLabelVisibility(View view, int visibility) {
        View tabLabelView = view.findViewById(R.id.smallLabel);

        View iconView = view.findViewById(R.id.icon);

        ((BaselineLayout) tabLabelView.getParent()).setVisibility(visibility);

        // アイコンのレイアウトを制御して再度表示されるようにする
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

        // Only FrameLayout params have their height changed; any other kind gets only the label
        // visibility change.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // -3 means nothing has been saved, since -1 and -2 are the MATCH_PARENT and
            // WRAP_CONTENT values a saved height may hold. Until a hide has run, showing leaves
            // the height untouched.
            if (visibility == View.VISIBLE) {
                // 表示状態の場合はアイコンのサイズを元に戻す
                if (savedHeight != -3) {
                    layoutParams.height = savedHeight; // 高さを元に戻す
                }
            } else {
                // 非表示の場合はアイコンの高さをさらに大きくする
                savedHeight = layoutParams.height; // 現在の高さを保存
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            iconView.setLayoutParams(layoutParams); // 変更を適用
        }

        view.invalidate(); // タブの再描画
    }

    /**
     * A null view is ignored, which lets callers pass the result of findViewById directly.
     */
    public final void setTabHighlight(View view, boolean isHighlight) {
        if( view == null ) return;

        int color = isHighlight ? getResources().getColor(R.color.navigation_bar_select_color) :
                getResources().getColor(R.color.navigation_bar_unselect_color);

        view.setBackgroundColor(color);
    }

    /**
     * For menu-group tabs the requested tab is replaced by the current toggle state. With menuOpen
     * true, updateTab(HOME) draws MENU and sets menuOpen to false; a following updateTab(MENU)
     * draws CLOSE and sets it back to true. Any other tab sets menuOpen to true.
     */
    public final void updateTab(Tab tab) {
        boolean open;
        switch (tab) {
            case MENU:
            case CLOSE:
            case HOME:
                // メニュー系のタブは開閉状態に応じて切り替える
                if (menuOpen) {
                    tab = Tab.MENU;
                    open = false;
                } else {
                    tab = Tab.CLOSE;
                    open = true;
                }
                break;
            default:
                open = true;
                break;
        }

        Menu menu = getMenu();

        int tabIndex = findMenuIndex( tab );
        View tabView = getTabView( tabIndex );

        // Returning here leaves menuOpen unchanged, so a call made before the item views are
        // collected has no effect at all.
        if( tabView == null ) { return; } // Viewが存在しない場合は何もしない

        // For TICKET or MY_PAGE, the shared menu slot is redrawn with HOME's icon and title.
        if( tab != Tab.CLOSE && tab != Tab.MENU ) {
            // ホームは常に考慮する
            int homeIndex = findMenuIndex( Tab.HOME );

            final MenuItem homeTabItem = menu.getItem( homeIndex );
            homeTabItem.setIcon(getTabIcon(Tab.HOME) );

            String title = getTabTitle(Tab.HOME);

            homeTabItem.setTitle( title );

            int visibility = title == null ? View.GONE : View.VISIBLE;
            setLabelVisibility( getTabView(homeIndex), visibility );
        }

        // Clears every highlight first, so at most one tab stays highlighted.
        for (int i = 0; i < navigationItemIds.size(); i++) {
            setTabHighlight( findViewById( navigationItemIds.get(i) ), false);
        }

        final MenuItem tabItem = menu.getItem( tabIndex );
        tabItem.setIcon(getTabIcon(tab));
        String title = getTabTitle(tab);
        tabItem.setTitle( title );
        int visibility = title == null ? View.GONE : View.VISIBLE;
        setLabelVisibility(tabView, visibility);

        // MENU is marked only through the activated state and gets no highlight; every other drawn
        // tab is highlighted and not activated.
        if( tab != Tab.MENU) {
            setTabHighlight(tabView, true);
            tabView.setActivated(false);
        } else {
            tabView.setActivated(true);
        }

        menuOpen = open;
    }

    /**
     * When no item matches, this returns menu.size(). getTabView turns that into null as long as
     * the id list is no longer than the menu.
     */
    public final int findMenuIndex( Tab tab) {
        Menu menu = getMenu();

        int index;

        for( index = 0; index < menu.size(); index++) {
            if( menu.getItem( index ).getItemId() == tab.menuItemId ) {
                return index;
            }
        }

        return index;
    }

    /**
     * Before onAttachedToWindow fills the list it is empty, so every index returns null.
     */
    public final View getTabView(int index) {
        if( index < navigationItemIds.size() ) {
            return findViewById(navigationItemIds.get(index));
        }

        return null;
    }

    /**
     * A runtime icon set on the enum overrides the resource; -1 in iconRes means there is no icon.
     */
    public final Drawable getTabIcon(Tab tab) {
        if( tab.icon != null ) {
            return tab.icon;
        } else if( tab.iconRes != -1 ) {
            return ContextCompat.getDrawable( this.getContext(), tab.iconRes );
        }

        return null;
    }

    /**
     * A null result makes updateTab hide the label and stretch the icon.
     */
    public final String getTabTitle(Tab tab) {
        if( tab.title != null ) {
            return tab.title;
        } else if( tab.titleRes != -1 ) {
            return getContext().getString( tab.titleRes );
        }

        return null;
    }

    /**
     * Sets letter spacing to 0.1 em; setLetterSpacing exists only from API 21.
     */
    public final void applyFont(TextView view) {
        view.setTypeface( FontCache.loadFont( getContext(), "Roboto-Bold.ttf", Typeface.NORMAL ) );

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            view.setLetterSpacing(0.1f);
        }
    }
}
