/*
 * Runs a QR scan screen on top of a barcode view. onCreateView inflates the layout, wires the
 * light and close buttons, starts a single decode and applies the torch state. The lifecycle then
 * pauses the scanner in onPause. In onResume it either leaves the screen when url is set, or
 * registers a fresh ScanResultHandler and resumes. ScanResultHandler reaches back through the
 * static pauseScan, setUrl and getUrl helpers, so url is the state the two classes share.
 */
package app.media.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.theoralcigarettes.R;

import app.databinding2.FragmentQrLayoutBinding;
import app.ui.helper.AppConfig;
import app.calendar.ui.SchemeFragment;
import app.calendar.ui.UrlFragment;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.VisibilityToggle;

import java.util.List;

import g.logging.LogRegistry;

/**
 * Scan screen. The barcode view reports into ScanResultHandler, which stores the result in url. A
 * non-empty url makes the next onResume close the screen.
 */
public class QrScanFragment extends UrlFragment implements VisibilityToggle, BackPressHandler {
    /**
     * Stays null until ScanResultHandler stores a result; nothing here resets it, so once it is
     * set every later resume leaves the screen.
     */
    public String url = null;
    /**
     * Kept on the fragment rather than the view, so a recreated view gets the last torch state
     * back in onCreateView.
     */
    public boolean torchOn = false;
    /**
     * Filled lazily in onCreateView; ScanResultHandler reads AppConfig's list directly, not this
     * field.
     */
    public List<String> whiteList = null;

    /**
     * Replaced on each onCreateView; pause, resume and torch calls all go through it, so they need
     * the view to exist.
     */
    public FragmentQrLayoutBinding binding;

    public static final String TAG = "v";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        LogRegistry.forest.logDebug(TAG, "savedInstanceState=" + savedInstanceState);
        // A list set earlier is kept; otherwise the shared one from AppConfig is used.
        if (this.whiteList == null) {
            this.whiteList = AppConfig.INSTANCE.whiteList;
        }
        // Inflated each time the view is created, then the scanner's status text is blanked.
        this.binding = FragmentQrLayoutBinding.inflate(inflater, container, false);
        ((TextView) this.binding.barcodeView.findViewById(R.id.zxing_status_view)).setText("");
        // The selected state of the light button follows torchOn through updateTorch.
        this.binding.lightButton.setOnClickListener(view -> {
            this.torchOn = !this.torchOn;
            updateTorch(this.torchOn);
        });
        // Close goes through the activity's back handling rather than removing the fragment
        // directly.
        this.binding.closeButton.setOnClickListener(v -> getActivity().onBackPressed());
        startScan();
        // Applies the stored torch state to the new view, so a light that was on stays on after
        // the view is rebuilt.
        updateTorch(this.torchOn);
        if (savedInstanceState == null) {
            LogRegistry.forest.logDebug(TAG, "fragment start!");
        } else {
            LogRegistry.forest.logDebug(TAG, "fragment resume!");
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void show() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning pauses with the screen. onResume registers a fresh handler and starts it again.
        this.binding.barcodeView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scanned url has already been handled: leave this screen
        if (!TextUtils.isEmpty(this.url)) {
            getActivity().onBackPressed();
            return;
        }
        // Each resume registers a new handler before restarting the scan.
        ScanResultHandler webUrlHandler = new ScanResultHandler(this);
        // decodeSingle reports one result and then stops decoding, so every resume must register a
        // handler again.
        this.binding.barcodeView.decodeSingle(webUrlHandler);
        this.binding.barcodeView.resume();
    }

    /**
     * The light button's selected state mirrors on. True calls barcodeView.setTorchOn and false calls setTorchOff.
     */
    public final void updateTorch(boolean on) {
        this.binding.lightButton.setSelected(on);
        if (on) {
            this.binding.barcodeView.setTorchOn();
        } else {
            this.binding.barcodeView.setTorchOff();
        }
    }

    /**
     * Registers a handler and starts the scan. onResume repeats both steps.
     */
    public final void startScan() {
        ScanResultHandler callback = new ScanResultHandler(this);
        this.binding.barcodeView.decodeSingle(callback);
        this.binding.barcodeView.resume();
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void handleScheme(SchemeFragment.SchemeType schemeType, String url, String extra) {
    }

    @Override
    public boolean handleBackPress() {
        // Never consumes the back press.
        return false;
    }

    /**
     * Used by ScanResultHandler to halt scanning before it handles a result.
     */
    public static void pauseScan(QrScanFragment fragment) {
        fragment.binding.barcodeView.pause();
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static String setUrl(QrScanFragment fragment, String url) {
        fragment.url = url;
        return url;
    }

    public static String getUrl(QrScanFragment fragment) {
        return fragment.url;
    }
}
