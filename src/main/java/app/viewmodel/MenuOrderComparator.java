/*
 * Orders MenuViewModel.MenuInfo items ascending by menuOrder. Elements are cast from raw Object,
 * so a non-MenuInfo element throws ClassCastException.
 */
package app.viewmodel;

import java.util.Comparator;

public class MenuOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        final MenuViewModel.MenuInfo m1 = (MenuViewModel.MenuInfo) o1;
        final MenuViewModel.MenuInfo m2 = (MenuViewModel.MenuInfo) o2;
        // A null on either side compares as equal.
        if (m1 == null || m2 == null) {
            return 0;
        }
        // Example: orders 4 and 1 give 3, so 1 sorts first.
        return m1.menuOrder - m2.menuOrder;
    }

    public MenuOrderComparator(MenuViewModel viewModel) {}
}
