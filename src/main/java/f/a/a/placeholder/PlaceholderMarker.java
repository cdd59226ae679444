/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package f.a.a.placeholder;

public class PlaceholderMarker {}
