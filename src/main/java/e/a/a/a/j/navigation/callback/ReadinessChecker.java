/*
 * Single-method contract whose implementer answers a readiness query with a boolean.
 */
package e.a.a.a.j.navigation.callback;

public interface ReadinessChecker {
    boolean isReady();
}
