/*
 * Marker interface with no methods, implemented by this package's event classes.
 */
package app.core.provider;

public interface BusEvent {
}
