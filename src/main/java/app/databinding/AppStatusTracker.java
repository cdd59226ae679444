/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped, and writes the result into EMTGApplication's foreground state. Starting from
 * zero, the first start records RETURNED_TO_FOREGROUND, later starts record FOREGROUND, and
 * dropping back to zero records BACKGROUND. The other callbacks only build log text.
 */
package app.databinding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import jp.co.jalmevel.emtgapp.EMTGApplication;

public class AppStatusTracker implements Application.ActivityLifecycleCallbacks {

    public final EMTGApplication app;

    /**
     * Number of activities currently started; it begins at zero and rises and falls with the start
     * and stop callbacks.
     */
    public int startedActivityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // the log text is built but not printed
        String tag = EMTGApplication.TAG;
        String message = "onActivityCreated:" + activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String tag = EMTGApplication.TAG;
        String message = "onActivityDestroyed:" + activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String tag = EMTGApplication.TAG;
        String message = "onActivityPaused:" + activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String tag = EMTGApplication.TAG;
        String message = "onActivityResumed:" + activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // Example: A starts (1, returned), B starts before A stops (2, foreground), A stops (1,
        // unchanged), B stops (0, background).
        if (startedActivityCount == 1) {
            EMTGApplication.setForegroundState(app, EMTGApplication.ForegroundState.RETURNED_TO_FOREGROUND);
        }
        else if (startedActivityCount > 1) {
            EMTGApplication.setForegroundState(app, EMTGApplication.ForegroundState.FOREGROUND);
        }
        String tag = EMTGApplication.TAG;
        String message = "onActivityStarted mAppStatus:" + EMTGApplication.getForegroundState(app) + "(" + startedActivityCount + ")";
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String tag = EMTGApplication.TAG;
        String message = "onActivityStopped:" + activity;
        startedActivityCount--;
        // Only the transition to zero changes state, so going from 2 to 1 leaves the previous
        // value in place.
        if (startedActivityCount == 0) {
            EMTGApplication.setForegroundState(app, EMTGApplication.ForegroundState.BACKGROUND);
        }
    }

    public AppStatusTracker(EMTGApplication app) {
        this.startedActivityCount = 0;
        this.app = app;
    }
}
