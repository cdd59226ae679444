/*
 * Marker interface with no members, implemented by DialogManager.ActiveDialog.
 */
package app.ui.helper;

public interface Dismissible {}
