package app.media.home;

/**
 * Loading this class only computes its simple name and discards it.
 */
public class SimpleNameHolder extends b.r.q {
    static {
        SimpleNameHolder.class.getSimpleName();
    }
}
