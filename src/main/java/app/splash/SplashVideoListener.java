/*
 * Playback listener that startSplashFlow attaches to the splash player; it holds the
 * SplashFragment it was created for.
 */
package app.splash;

import e.a.a.a.j.navigation.player.PlayerController;

public class SplashVideoListener implements PlayerController.PlaybackListener {
    public final SplashFragment splash;

    public SplashVideoListener(SplashFragment splashFragment) {
        this.splash = splashFragment;
    }
}
