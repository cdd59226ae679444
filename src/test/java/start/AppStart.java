package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import app.ticket.web.WebPageFragment;
import jp.co.jalmevel.emtgapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as Android does it: the manifest's application, then MainActivity from the
 * launcher intent, against the API stand-in (StandInListener). On this first launch the user closes
 * the walkthrough; the main looper runs, then it writes target/screenshots/start.png and prints the
 * visible text.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The walkthrough is closed before the ten seconds of looper time, so the screen captured
        // afterwards is the one behind it.
        ActivityController<MainActivity> controller = launch();
        closeWalkthrough(controller.get());
        run(Duration.ofSeconds(10));
        View screen = controller.get().getWindow().getDecorView();
        screenshot(screen, new File("target/screenshots/start.png"));
        StringBuilder text = new StringBuilder();
        visibleText(screen, text);
        System.out.println("Visible text:" + text);
    }

    /**
     * MainActivity from the launcher intent on a device with Play services; the user allows
     * the splash's phone-state request.
     */
    public static ActivityController<MainActivity> launch() {
        // Granted before setup, so the splash's request is already satisfied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        installPlayServices();
        // This is the launcher intent the system sends, with the component named explicitly by
        // package and class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.theoralcigarettes", MainActivity.class.getName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /**
     * The device's Play services and Play Store, signed with the certificate the Play services
     * library checks for (taken from the library) and new enough for the app's check.
     */
    public static void installPlayServices() {
        try {
            // The certificate is read from the library by reflection: the first element of zzh's
            // static array zzx, turned into bytes through zze.getBytes.
            Field certs = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
            Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
            certs.setAccessible(true);
            bytes.setAccessible(true);
            Signature signature = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
            for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.versionCode = 12451000;
                info.signatures = new Signature[] {signature};
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                // Both packages are installed with the same signature and version code.
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test at once instead of launching without Play
            // services.
            throw new AssertionError(e);
        }
    }

    /**
     * The user's part on a first launch: the walkthrough page (which can't load here) goes to its
     * close link through the app's web view client.
     */
    public static void closeWalkthrough(MainActivity activity) throws InterruptedException {
        // Polls at most 300 times, 100 ms each (about 30 seconds), for the overlay to become a
        // WebPageFragment; if it never does, the cast below throws.
        for (int i = 0; i < 300 && !(activity.getWideOverlayFragment() instanceof WebPageFragment); i++) {
            run(Duration.ofMillis(100));
        }
        WebView page = ((WebPageFragment) activity.getWideOverlayFragment()).webView;
        // The close link goes straight to the app's web view client, as if the page had navigated
        // to it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://artistappwebviewclose/");
    }

    /** Runs the main looper while network answers arrive from the stand-in. */
    public static void run(Duration duration) throws InterruptedException {
        // Each 100 ms step moves the main looper's clock forward and then sleeps for real, so
        // responses produced meanwhile by background threads are handled on the next step; ten
        // seconds is 100 steps.
        for (long waited = 0; waited < duration.toMillis(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    public static void screenshot(View view, File file) throws Exception {
        // The decor view is measured and laid out at a fixed 1080 by 1920 before drawing, whatever
        // size the window had.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screenshots when it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void visibleText(View view, StringBuilder text) {
        // An invisible or gone view hides its whole subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count too; empty ones add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
