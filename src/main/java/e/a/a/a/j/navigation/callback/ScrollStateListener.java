package e.a.a.a.j.navigation.callback;

/**
 * Both methods take a force flag that the caller passes through.
 */
public interface ScrollStateListener {
    void onScrollEnabled(final boolean force);

    void onScrollDisabled(final boolean force);
}
