/*
 * Memberless class typed as an ignored constructor parameter in DialogManager.
 */
package app.ui.helper;

public class EmptyHolder {
}
