/*
 * Handles the one result a decodeSingle registration delivers. It pauses the fragment's scanner,
 * stores the text as the fragment's url, and then decides where that url goes. The url first goes
 * to BaseWebFragment.shouldLaunchBrowser with the shared whitelist. Then
 * ActivityLauncher.getUrlType chooses between opening a ticket, opening a WebPageFragment, or only
 * logging. Every read and write of the url goes through QrScanFragment's static helpers.
 */
package app.media.home;

import android.net.Uri;
import android.text.TextUtils;

import app.ui.helper.ActivityLauncher;
import app.ui.helper.AppConfig;
import app.calendar.ui.BaseFragment;
import app.ticket.web.BaseWebFragment;
import app.ticket.web.WebPageFragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import g.logging.LogRegistry;

/**
 * Receives scan results for a QrScanFragment and routes the scanned url by its type.
 */
public class ScanResultHandler implements BarcodeCallback {
    public final QrScanFragment fragment;

    public ScanResultHandler(QrScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // A null result is ignored, so the scanner keeps running and url stays unchanged.
        if (result == null) {
            return;
        }
        // Scanning stops before the url is stored, so the next onResume finds it set and leaves
        // the screen.
        QrScanFragment.pauseScan(this.fragment);
        QrScanFragment.setUrl(this.fragment, result.getText());
        // An empty result is still stored as the url but nothing is opened.
        if (TextUtils.isEmpty(QrScanFragment.getUrl(this.fragment))) {
            return;
        }
        Uri uri = Uri.parse(QrScanFragment.getUrl(this.fragment));
        List<String> whiteList = AppConfig.INSTANCE.whiteList;
        // When this returns true the url is left to it and nothing opens here.
        if (BaseWebFragment.shouldLaunchBrowser(this.fragment.getActivity(), whiteList, uri, null)) {
            return;
        }
        // Type 0 opens as a ticket. Type 1 drops the in-app webview prefix first. Types 1 and 3
        // open in a WebPageFragment. Any other type is only logged.
        int urlType = ActivityLauncher.getUrlType(QrScanFragment.getUrl(this.fragment));
        if (urlType != 0) {
            if (1 == urlType) {
                // The prefix is removed wherever it occurs, and the stripped value is written back
                // into the fragment's url before the page opens.
                QrScanFragment.setUrl(this.fragment, QrScanFragment.getUrl(this.fragment).replace("com.theoralcigarettes:///webview/?url=", ""));
            } else if (3 != urlType) {
                LogRegistry.forest.logError("Url scheme only. result url:" + QrScanFragment.getUrl(this.fragment), new Object[0]);
                return;
            }
            // The url passed here is read back from the fragment, so for type 1 it is the stripped
            // value.
            this.fragment.showFragment(WebPageFragment.newInstance(QrScanFragment.getUrl(this.fragment), null, true, null, null), BaseFragment.TransitionType.SLIDE_BOTTOM, false);
            return;
        }
        // Only type 0 reaches here.
        ActivityLauncher.openTicket(this.fragment.getContext(), QrScanFragment.getUrl(this.fragment));
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> list) {
    }
}
