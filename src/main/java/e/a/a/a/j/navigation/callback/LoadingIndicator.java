/*
 * Two-method contract: one hide call with no arguments and one setter that takes a boolean.
 */
package e.a.a.a.j.navigation.callback;

public interface LoadingIndicator {
    void hideLoading();

    void setLoading(final boolean enable);
}
