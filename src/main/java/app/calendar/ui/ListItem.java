/*
 * Empty type with no fields or methods.
 */
package app.calendar.ui;

public class ListItem {
}
