/*
 * Sets up process-wide state when the app starts: the default time zone, an image cache signature,
 * RxJava's global error handler, the API client and version-API holder, and the activity lifecycle
 * callbacks. Screens reach shared data through getHelper, which builds one ContentRepository from
 * the API client on first use, under a static lock. Foreground and background transitions go to a
 * single optional listener, and the current state sits in a field with static accessors.
 * onTerminate unregisters the callbacks and disposes the shared subscriptions.
 */
package jp.co.jalmevel.emtgapp;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.api.ApiClient;
import app.data.ContentRepository;
import app.data.VersionApiHolder;
import app.databinding.AppStatusTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

public class EMTGApplication extends Application {

    public static final String TAG = EMTGApplication.class.getSimpleName();

    /**
     * Because this lock is static, one lock serializes helper creation across the process;
     * getHelper holds it while it checks for and creates the repository.
     */
    public static final Object LOCK = new Object();

    public ApiClient apiClient;

    public VersionApiHolder appServices;

    public ContentRepository helper;

    /**
     * Holds at most one listener: setListener replaces any previous one and clearListener drops
     * it.
     */
    public ForegroundListener foregroundListener;
    /**
     * Starts as FOREGROUND; in this class, only setForegroundState changes it.
     */
    public ForegroundState foregroundState = ForegroundState.FOREGROUND;
    /**
     * Built with this application when the instance is constructed, registered in onCreate and
     * unregistered in onTerminate.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks = new AppStatusTracker(this);
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Does nothing when the VM loads extra dex files itself.
        MultiDex.install(this);
    }

    public static ForegroundState getForegroundState(EMTGApplication application) {
        return application.foregroundState;
    }

    /**
     * Takes the instance explicitly and returns the value it stored, so a caller can assign and
     * use the state in one expression.
     */
    public static ForegroundState setForegroundState(EMTGApplication application, ForegroundState state) {
        application.foregroundState = state;
        return state;
    }

    public enum ForegroundState {
        BACKGROUND,
        RETURNED_TO_FOREGROUND,
        FOREGROUND
    }

    public interface ForegroundListener {
        void onForegroundEntered();

        void onBackgroundEntered();
    }

    public void onForegroundEntered() {
        // Copying the field to a local means the null check and the call use the same reference,
        // even if another thread clears the listener between them.
        ForegroundListener foregroundListener = this.foregroundListener;
        if (foregroundListener != null) {
            foregroundListener.onForegroundEntered();
        }
    }

    public void setListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }

    public void onBackgroundEntered() {
        ForegroundListener foregroundListener = this.foregroundListener;
        if (foregroundListener != null) {
            foregroundListener.onBackgroundEntered();
        }
    }

    /**
     * Needs apiClient, which onCreate sets; a call made before onCreate throws a
     * NullPointerException.
     */
    public final ContentRepository createHelper() {
        return new ContentRepository(getApplicationContext(), this.apiClient.getEmtgApi());
    }

    public ContentRepository getHelper() {
        ContentRepository dataHelper;
        synchronized (LOCK) {
            dataHelper = getOrCreateHelper();
        }
        return dataHelper;
    }

    /**
     * This method is not synchronized, so calls from more than one thread must go through
     * getHelper; otherwise two threads can both see null and each build a repository.
     */
    public final ContentRepository getOrCreateHelper() {
        if (this.helper == null) {
            this.helper = createHelper();
        }
        return this.helper;
    }

    public VersionApiHolder getAppServices() {
        return this.appServices;
    }

    public void clearListener() {
        this.foregroundListener = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Use the Tokyo zone among the UTC+9 zones; without one, the last UTC+9 zone listed
        String fallbackId = null;
        // The offset is 9 hours, which is 32,400,000 ms. If no ID has that offset, the loop never
        // runs and the default zone stays as it was.
        for (String zoneId : TimeZone.getAvailableIDs((int) TimeUnit.HOURS.toMillis(9))) {
            if (zoneId.contains("Tokyo")) {
                TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
                // Reset here so that the step after the loop does not replace the Tokyo zone just
                // set with an earlier ID.
                fallbackId = null;
                break;
            }
            fallbackId = zoneId;
        }
        if (fallbackId != null) {
            TimeZone.setDefault(TimeZone.getTimeZone(fallbackId));
        }
        WrapGlide.setDefaultSignature(WrapGlide.CacheDuration.HOUR_1);
        // The handler only builds a message string and returns, so errors that RxJava routes to
        // its global handler end here instead of reaching the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            StringBuilder sb = new StringBuilder();
            sb.append("RxJavaPlugins errorHandler : ");
            sb.append(throwable.toString());
            sb.toString();
        });
        // Built before appServices, which takes its version API. Both must exist before
        // getHelper or getAppServices is used.
        this.apiClient = new ApiClient(this);
        this.appServices = new VersionApiHolder(this.apiClient.getVersionApi());
        // Registered last, after apiClient and appServices exist.
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // The field is set to null after disposing, and the null check then makes a second
        // onTerminate skip the dispose.
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            this.disposables = null;
        }
    }
}
