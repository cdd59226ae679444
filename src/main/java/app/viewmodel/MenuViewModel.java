/*
 * Converts menu API responses into MenuInfo items and serves filtered, sorted copies of them. The
 * constructor parses the two order strings, logging and using -1 when parsing fails, and turns the
 * flag strings into booleans through Objects.isFlagOn. getMenuItems and getOtherMenuItems each
 * filter menuInfos by flags and the members argument. Each match is copied through copyMenuInfo,
 * and the copies are sorted by menuOrder with MenuOrderComparator. menuInfos itself stays
 * untouched and in input order.
 */
package app.viewmodel;

import app.data.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import g.logging.LogRegistry;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMenuResponse;

public class MenuViewModel {
    /**
     * Kept in input order; sorting happens only on the copies the getters return.
     */
    public List<MenuInfo> menuInfos = new ArrayList<>();

    public static class MenuInfo extends ThumbnailInfo {
        public String name;
        public boolean newFlag;
        public boolean membersOnly;
        public boolean homeFlag;
        public int homeOrder;
        public boolean menuFlag;
        public int menuOrder;
        public boolean thumbnailFlag;
        public String url;

        public MenuInfo() { }

        public MenuInfo(String name, boolean newFlag, boolean membersOnly, boolean homeFlag,
                         int homeOrder, boolean menuFlag, int menuOrder, boolean thumbnailFlag,
                         String url) {
            this.name = name;
            this.newFlag = newFlag;
            this.membersOnly = membersOnly;
            this.homeFlag = homeFlag;
            this.homeOrder = homeOrder;
            this.menuFlag = menuFlag;
            this.menuOrder = menuOrder;
            this.thumbnailFlag = thumbnailFlag;
            this.url = url;
        }

        @Override
        public String toString() {
            return "EmtgMenuViewModel.MenuInfo(" +
                    "mName=" + this.name +
                    ", mNewFlag=" + this.newFlag +
                    ", mMembersOnly=" + this.membersOnly +
                    ", mHomeFlag=" + this.homeFlag +
                    ", mHomeOrder=" + this.homeOrder +
                    ", mMenuFlag=" + this.menuFlag +
                    ", mMenuOrder=" + this.menuOrder +
                    ", mThumbnailFlag=" + this.thumbnailFlag +
                    ", mUrl=" + this.url +
                    ")";
        }
    }

    public MenuViewModel(List<EmtgMenuResponse> apiEntities) {
        if (apiEntities == null || apiEntities.isEmpty()) {
            return;
        }

        for (EmtgMenuResponse apiEntity : apiEntities) {
            // Null entries are skipped, so menuInfos can be shorter than the input.
            if (apiEntity == null) continue;
            int homeOrder;
            try {
                // Text that does not parse as an int throws NumberFormatException, which is caught
                // below. The item is then kept with -1 rather than dropped.
                homeOrder = Integer.valueOf(apiEntity.getHomeOrder());
            } catch (NumberFormatException e) {
                LogRegistry.logger.error("home order is invalid: " + e.toString(), new Object[0]);
                // Under the ascending comparators, -1 sorts before any item whose order is 0 or
                // higher, so an item with a bad value moves to the front.
                homeOrder = -1;
            }
            int menuOrder;
            try {
                menuOrder = Integer.valueOf(apiEntity.getMenuOrder());
            } catch (NumberFormatException e) {
                LogRegistry.logger.error("menu order is invalid: " + e.toString(), new Object[0]);
                menuOrder = -1;
            }

            MenuInfo menuInfo = new MenuInfo(
                    Objects.nullToEmpty(apiEntity.getName()),
                    Objects.isFlagOn(apiEntity.getNewFlag()),
                    Objects.isFlagOn(apiEntity.getIsMembersOnly()),
                    Objects.isFlagOn(apiEntity.getHomeFlag()),
                    homeOrder,
                    Objects.isFlagOn(apiEntity.getMenuFlag()),
                    menuOrder,
                    Objects.isFlagOn(apiEntity.getThumbnailFlag()),
                    Objects.nullToEmpty(apiEntity.getUrl())
            );
            // The thumbnail is set on the ThumbnailInfo base field after construction.
            menuInfo.thumbnail = Objects.nullToEmpty(apiEntity.getThumbnail());
            menuInfos.add(menuInfo);
        }
    }

    /**
     * Returns a new MenuInfo with the same field values, thumbnail included. Callers can change
     * the returned items without touching menuInfos. The string values are shared, not duplicated.
     */
    public final MenuInfo copyMenuInfo(MenuInfo origInfo) {
        MenuInfo menuInfo = new MenuInfo(
            origInfo.name,
            origInfo.newFlag,
            origInfo.membersOnly,
            origInfo.homeFlag,
            origInfo.homeOrder,
            origInfo.menuFlag,
            origInfo.menuOrder,
            origInfo.thumbnailFlag,
            origInfo.url
        );
        menuInfo.thumbnail = origInfo.thumbnail;
        return menuInfo;
    }

    public List<MenuInfo> getMenuItems(boolean members) {
        // The field is public and non-final, so this guard covers it having been set to null.
        if (menuInfos == null) {
            return new ArrayList<>();
        }

        List<MenuInfo> retMenuItems = new ArrayList<>();
        for (MenuInfo menuInfo : menuInfos) {
            // Keeps items that are both thumbnail and menu items and whose membersOnly equals the
            // requested value. Members-only and non-member items never appear in the same result.
            if (menuInfo.thumbnailFlag && menuInfo.menuFlag && members == menuInfo.membersOnly) {
                retMenuItems.add(copyMenuInfo(menuInfo));
            }
        }
        // Collections.sort is stable, so items with equal menuOrder keep their input order.
        Collections.sort(retMenuItems, new MenuOrderComparator(this));
        return retMenuItems;
    }

    public List<MenuInfo> getOtherMenuItems(boolean members) {
        if (menuInfos == null) {
            return new ArrayList<>();
        }

        List<MenuInfo> retMenuItems = new ArrayList<>();
        for (MenuInfo menuInfo : menuInfos) {
            // Keeps items that are neither home nor thumbnail items, for the requested membership.
            // menuFlag is not checked here, yet the result is still sorted by menuOrder.
            if (!menuInfo.homeFlag && !menuInfo.thumbnailFlag && members == menuInfo.membersOnly) {
                retMenuItems.add(copyMenuInfo(menuInfo));
            }
        }
        Collections.sort(retMenuItems, new MenuOrderComparator(this));
        return retMenuItems;
    }

    @Override
    public String toString() {
        return "EmtgMenuViewModel(" +
                "mMenuInfoArray=" + this.menuInfos +
                ")";
    }
}
