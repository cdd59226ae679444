/*
 * Describes one menu grid cell: where it links, its label, its layout type, its width in spans and
 * its height scaling. The constructor fixes rowSpan at 1. isScaled compares heightRatio with
 * fullRatio so callers can tell whether the height needs adjusting. MenuItemLabel wraps the
 * display text.
 */
package app.media.home;

import app.calendar.ui.ListItem;
import app.media.home.MenuAdapter.MenuLayoutType;
import app.viewmodel.MenuViewModel;

/**
 * One cell of the menu grid. spanCount is 1 for a half-width cell and 2 for a full-width cell.
 * Height is the column width times rowSpan times heightRatio. An itemId of 0 marks a cell that
 * gets no click listener.
 */
public class MenuGridItem extends ListItem{

    public int rowSpan;
    public float heightRatio;
    /**
     * Reference ratio for isScaled; changing it changes which cells count as scaled.
     */
    public float fullRatio = 1f;
    public MenuItemLabel label;
    public MenuLayoutType layoutType;
    public int spanCount;
    public int itemId;
    public MenuViewModel.MenuInfo link;

    public MenuGridItem(MenuViewModel.MenuInfo link, MenuItemLabel label, int itemId, MenuLayoutType layoutType, int spanCount, float heightRatio)
    {
        this.link=link;
        this.label=label;
        this.itemId = itemId;

        this.layoutType = layoutType;
        this.spanCount = spanCount;
        this.heightRatio = heightRatio;

        // Every cell starts one row tall; callers assign rowSpan directly for taller cells.
        this.rowSpan = 1;
    }

    public MenuItemLabel getLabel() {
        return label;
    }

    /**
     * Exact float comparison. Only a ratio of exactly 1f keeps the unscaled height.
     */
    public boolean isScaled()
    {
        return heightRatio != fullRatio;
    }

    public static class MenuItemLabel {
        public final String text;
        public MenuItemLabel(String text){
            this.text = text;
        }
        public String getText() {
            return text;
        }
    }
}
