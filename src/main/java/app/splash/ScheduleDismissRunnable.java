/*
 * Runnable wrapper that, when run, calls SplashFragment.scheduleDismiss on the splash fragment it
 * was built with.
 */
package app.splash;

/**
 * Run by dismissSplash; schedules the final dismissal 300 ms later.
 */
public class ScheduleDismissRunnable implements Runnable {
    public final SplashFragment splash;

    public ScheduleDismissRunnable(SplashFragment splashFragment) {
        this.splash = splashFragment;
    }

    @Override
    public void run() {
        SplashFragment.scheduleDismiss(this.splash);
    }
}
