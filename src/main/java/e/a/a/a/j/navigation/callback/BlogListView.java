/*
 * A BaseView subtype with no members of its own, serving as a distinct type.
 */
package e.a.a.a.j.navigation.callback;

public interface BlogListView extends BaseView {
}
