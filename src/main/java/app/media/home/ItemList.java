/*
 * Builds a menu item list holding a single MenuGridItem of MENU_HEADER_LAYOUT whose first two
 * arguments are null.
 */
package app.media.home;

import java.util.ArrayList;

import app.calendar.ui.ListItem;

public class ItemList extends ArrayList<ListItem> {

    public ItemList(MenuFragment fragment) {
        add(new MenuGridItem(
                null,
                null,
                0,
                MenuAdapter.MenuLayoutType.MENU_HEADER_LAYOUT,
                2,
                0.45F
        ));
    }
}
