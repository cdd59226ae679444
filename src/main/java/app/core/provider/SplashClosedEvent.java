/*
 * An empty BusEvent type, so observers can react only to its class.
 */
package app.core.provider;

public class SplashClosedEvent implements BusEvent {

    /**
     * The argument is not stored, so the instance is the same whatever flag is passed.
     */
    public SplashClosedEvent(boolean value) {
    }
}
