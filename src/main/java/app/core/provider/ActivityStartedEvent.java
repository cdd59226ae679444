/*
 * Empty BusEvent marker with no data, so receivers act on its type alone.
 */
package app.core.provider;

public class ActivityStartedEvent implements BusEvent {
}
