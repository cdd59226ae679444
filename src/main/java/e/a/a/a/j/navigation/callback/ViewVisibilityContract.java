/*
 * Nests a three-value Visibility enum and declares one callback that takes a boolean visible flag.
 */
package e.a.a.a.j.navigation.callback;

public interface ViewVisibilityContract {
    enum Visibility {
        INVISIBLE,
        VISIBLE_FIRST_ANIME,
        VISIBLE_NO_ANIME
    }

    void onVisibilityChanged(final boolean visible);
}
