/*
 * Shows a web page in a modal screen: onCreate reads the page address from the launching intent,
 * sets up the WebView and its client, wires the close and reload buttons, and then loads the page.
 * The client and both button listeners are built with this activity, and the view fields are
 * public.
 */
package jp.quatedor.emtghelperlib.modalWebVew;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.helper.modal.webview.CloseButtonClickListener;

import app.helper.modal.webview.ModalWebViewClient;

import app.helper.modal.webview.ReloadButtonClickListener;

import jp.quatedor.emtghelperlib.R;

public class ModalWebViewActivity extends FragmentActivity {

    /**
     * Set once in onCreate from the "request_url" intent extra; it stays null if that extra is
     * missing.
     */
    public String mUrl;

    /**モーダルタイトル**/
    public TextView mTitle;

    /**WebView**/
    public WebView mWebView;

    /**閉じるボタン**/
    public ImageButton mClose;

    /**再読み込みボタン**/
    public ImageButton mReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls, which look up views in this layout.
        setContentView(R.layout.activity_modal_webview);

        this.mUrl = getIntent().getStringExtra("request_url");

        this.mTitle = this.findViewById(R.id.lbl_title);

        this.mWebView = this.findViewById(R.id.content_webview);

        // The client is set before loadUrl at the end of onCreate, so the first load also goes
        // through it.
        this.mWebView.setWebViewClient(new ModalWebViewClient(this));

        WebSettings webSettings = this.mWebView.getSettings();

        // Settings are applied before any page is loaded, so the first page already runs with
        // them.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // ハードウェアアクセラレーションを有効にする
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        this.mClose = this.findViewById(R.id.btn_close);
        this.mClose.setOnClickListener(new CloseButtonClickListener(this));

        this.mReload = this.findViewById(R.id.btn_reload);
        this.mReload.setOnClickListener(new ReloadButtonClickListener(this));

        // Runs last, after the client, settings and buttons are ready; mUrl is passed exactly as
        // it was read from the intent.
        this.mWebView.loadUrl(this.mUrl);
    }
}
