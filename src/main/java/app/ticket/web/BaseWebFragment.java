/*
 * Hosts a WebView for ticket pages and holds the behaviour its subclasses share. The host calls
 * initViews, or bindToolbar which calls it, once the views exist. initViews reads the argument
 * Bundle built by createArguments, configures the WebView, wires the toolbar arrows and either
 * restores saved history or calls loadPage with identity headers. Back presses and close() share
 * the closing flag, so a close skips WebView history. shouldLaunchBrowser is a static check that
 * callers run on a link URI to decide whether it opens externally.
 */
package app.ticket.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.theoralcigarettes.R;

import app.databinding2.ViewWebFragmentToolBarBinding;
import app.calendar.ui.BaseFragment;
import app.ui.helper.ActivityLauncher;
import app.ui.helper.AppConfig;
import app.ui.helper.DialogManager;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.callback.LoadingIndicator;
import g.logging.LogRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.jalmevel.emtgapp.activities.MainActivity;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;
import jp.quatedor.emtghelperlib.EmtgHelper;

public abstract class BaseWebFragment extends BaseFragment implements BackPressHandler, LoadingIndicator {

    /**
     * The int codes are what createArguments stores in the Bundle. initViews turns a code back
     * into a constant and falls back to NONE when no constant has that code.
     */
    public enum LinkTransitionMode {
        NONE(0), HTTP2BROWSER(1), FORCE2BROWSER(2);
        LinkTransitionMode(int c) {
            code = c;
        }
        public final int code;
        public static int getCode(LinkTransitionMode mode) {
            return mode.code;
        }
    }

    public ViewGroup webContainer;
    public WebView webView;
    public View backArrow;
    public View forwardArrow;
    public View reloadButton;
    public View toolbarView;

    public ViewGroup bottomBar;    // モーダル表示時のツールバー
    /**
     * Assigned only through setCloseKnob, because initViews does not store its closeKnob argument
     * here. showCloseKnob and hideCloseKnob do nothing while it is null.
     */
    public View closeKnob;

    /**
     * Filled by onStop and reused by initViews when no state is passed in, so history survives the
     * view being rebuilt while this fragment instance lives.
     */
    public Bundle savedState;

    public boolean modal = true;
    /**
     * Null until initViews runs. It then takes AppConfig's list, and a white list in the arguments
     * replaces that.
     */
    public List<String> whiteList = null;
    public LinkTransitionMode linkMode = LinkTransitionMode.NONE;
    public boolean autoPlay = false;
    /**
     * Set by close() and cleared by onStart. While it is set, handleBackPress skips WebView
     * history and returns false.
     */
    public boolean closing = false;

    public String loadUrl = null;
    /**
     * モーダルの場合に表示するタイトル
     */
    public String title = null;

    public View customView;
    public boolean customViewShown = false;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Read once and cleared by onCallPhonePermissionResult, so each permission result uses the
     * number at most once.
     */
    public String pendingPhoneNumber;

    /**
     * Starts true and is set again by reloadPage and by setLoading(true). onResume resumes the
     * WebView only while it is true.
     */
    public boolean needsReload = true;

    /**
     * コンストラクタ
     */
    public BaseWebFragment() {
        getClass().getSimpleName();
    }

    public boolean hasDefaultHandling() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onSaveInstanceState there is no null check here, so initViews must have assigned
        // webView before the fragment pauses.
        webView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogRegistry.d("onStart");
        closing = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogRegistry.d("onStop");
        if (savedState == null) {
            savedState = new Bundle();
        }
        // The same Bundle is overwritten on every stop, and initViews restores from it when no
        // state is passed in.
        webView.saveState(savedState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Also after onStop, where it runs from API 28.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public void reloadPage() {
        if (webView != null) {
            // Sets the flag before reloading so onResume keeps resuming the WebView.
            needsReload = true;
            webView.reload();
        }
    }

    public boolean isCustomViewShown() {
        return customViewShown;
    }

    public ViewGroup getBottomBar() {
        return bottomBar;
    }

    public ViewGroup getWebContainer() {
        return webContainer;
    }

    public View getToolbarView() {
        return toolbarView;
    }

    public void setCustomViewCallback(WebChromeClient.CustomViewCallback callback) {
        customViewCallback = callback;
    }

    public abstract boolean isPageFinished();

    public void onPageUrl(WebView view, String url) {
    }

    @JavascriptInterface
    public void showHTML(String html) {
        LogRegistry.d("onCompleted html =" + html);
    }

    @Override
    public void onCallPhonePermissionResult(boolean granted) {
        final String phoneNumber = pendingPhoneNumber;
        // Cleared before the empty check, so a repeated or denied result cannot reuse an old
        // number.
        pendingPhoneNumber = null;
        if (TextUtils.isEmpty(phoneNumber)) {
            LogRegistry.e("phone number empty?");
            return;
        }

        // When permission is denied the number is simply dropped and no dialog is shown.
        if (granted) {
            DialogManager.showCallDialog(getContext(),
                                         phoneNumber,
                                         new CallClickListener(BaseWebFragment.this, phoneNumber));
        }
    }

    /**
     * バックキーを押したときに呼び出す
     *
     * @return バックキーをフラグメント側で処理済みの場合はtrue
     */
    @Override
    public boolean handleBackPress() {
        // 戻ボタンを押されたらwebViewに戻るを実行させる
        if (!closing && webView.canGoBack()) {
            LogRegistry.d("onBackPressed goBack!");
            webView.goBack();
            return true;
        } else {
            LogRegistry.d("onBackPressed finishWebView!");
            if (!isPageFinished()) {
                // 読み込み中なら消す
                webView.setVisibility(View.INVISIBLE);
            }
        }

        // Returning false hands the press to the host. close() sets closing first, so its
        // onBackPressed call lands here even when history exists.
        return false;
    }

    public void refreshAndClose() {
        ((MainActivity) getActivity()).refreshTickets();
        navigateBack();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Only true has an effect; setLoading(false) leaves needsReload as it was.
            needsReload = true;
        }
    }

    @Override
    public void hideLoading() {
        hideCloseKnob(this);
    }

    public void loadPage(String url) {
        if (webView != null) {
            // Builds the extra request headers. The AID and UID headers always go out, taken from
            // AppConfig.
            Map<String, String> map = new HashMap<>();
            map.put("X_SMARTPHONE_AID", AppConfig.INSTANCE.aid);
            map.put("X_SMARTPHONE_UID", AppConfig.INSTANCE.uid);
            String oemuserid = getContext().getSharedPreferences("EmtgPreferences",
                                                                 Context.MODE_PRIVATE).
                    getString("emtg_oem_user_id", "");
            String loginsessionid = getContext().getSharedPreferences("EmtgPreferences",
                                                                      Context.MODE_PRIVATE).
                    getString("emtg_login_session_id", "");

            // The login pair is sent only when both stored values are non-empty; if either is
            // missing, neither is sent.
            if (! oemuserid.isEmpty() &&
                ! loginsessionid.isEmpty()) {
                map.put("oemuserid", oemuserid);
                map.put("loginsessionid", loginsessionid);
            }

            webView.getSettings().setAppCacheEnabled(true);
            // When url equals this fixed address nothing is loaded, although the settings above
            // were still applied.
            if (!"https://secure.ticket-site.example/sampleartist/1/mypage/".equals(url)) {
                webView.loadUrl(url, map);
            }
        }
    }

    public void close() {
        if (!isPageFinished()) {
            // 読み込み中なら消す
            webView.setVisibility(View.INVISIBLE);
        }
        // Must be set before onBackPressed so that handleBackPress returns false instead of
        // stepping back in WebView history.
        closing = true;

        if (modal) {
            getActivity().onBackPressed();
        } else {
            // Dismiss
            navigateBack();
        }
    }

    public void setCloseKnob(View knob) {
        closeKnob = knob;
    }

    public static void showCloseKnob(BaseWebFragment fragment) {
        View knob = fragment.closeKnob;
        if (knob != null) {
            knob.setVisibility(View.VISIBLE);
        }
    }

    public static void hideCloseKnob(BaseWebFragment fragment) {
        View knob = fragment.closeKnob;
        if (knob != null) {
            knob.setVisibility(View.GONE);
        }
    }

    public final Fragment asFragment() {
        return this;
    }

    /**
     * Runs the checks in order: URL type, custom scheme, the browse parameter, then the white
     * list. The link mode can then still force true, even for URLs the first branches ignored. It
     * returns true only when openUri actually started something.
     */
    public static boolean shouldLaunchBrowser(Context context, List<String> whiteList, Uri uri, LinkTransitionMode linkMode) {
        boolean shouldLaunchBrowser = false;

        // チケット利用サイトのURLは無視
        final int urlType = ActivityLauncher.getUrlType(uri.toString());
        // For these types shouldLaunchBrowser stays false here, but FORCE2BROWSER, or HTTP2BROWSER
        // on an http link, below still turns it true.
        if (0 == urlType || 1 == urlType || 2 == urlType) {
            LogRegistry.d("ticket url or webview url. ignored" + uri.toString());
        } else if (uri.toString().startsWith("com.theoralcigarettes://")) {
            LogRegistry.d("invalid csutom scheme. ignored" + uri.toString());
        } else if (uri.toString().contains("_normalbrowse_=1")) {
            LogRegistry.d("launch browser parameter found = " + uri.toString());
            shouldLaunchBrowser = true;
        } else {
            // With a null or empty white list no check is made, and the result stays false unless
            // the link mode overrides it.
            if (whiteList != null && !whiteList.isEmpty()) {
                boolean found = false;
                for (String target : whiteList) {
                    final String[] strings = target.split(".\\*");
                    if (0 < strings.length && uri.toString().startsWith(strings[0])) {
                        found = true;
                        break;
                    }
                }
                // A URI that matches no prefix goes to the browser; one that matches stays in the
                // WebView.
                shouldLaunchBrowser = ! found;
                if (shouldLaunchBrowser) {
                    LogRegistry.d("not found in white list = " + uri.toString());
                }
            }
        }

        if (linkMode != null) {
            if (LinkTransitionMode.FORCE2BROWSER.equals(linkMode)) {
                shouldLaunchBrowser = true;
                LogRegistry.d("force launch browser : " + uri);
            } else if (LinkTransitionMode.HTTP2BROWSER.equals(linkMode) && uri.getScheme().equals("http")) {
                shouldLaunchBrowser = true;
                LogRegistry.d("found http, launch browser : " + uri);
            }
        }

        if (shouldLaunchBrowser) {
            // If openUri fails, the method falls through to false and the caller keeps the link in
            // the WebView.
            if (ActivityLauncher.openUri(context, uri)) {
                LogRegistry.d("launch browser : " + uri);
                return true;
            }
        }

        return false;
    }

    public static Bundle createArguments(@Nullable final String url,
                                         @Nullable ArrayList<String> whiteList,
                                         final boolean modal,
                                         final boolean autoPlay,
                                         final LinkTransitionMode linkMode,
                                         @Nullable final String title) {
        Bundle args = new Bundle();

        // A null url is stored as is; initViews reads it with a "" default and then closes because
        // the URL is empty.
        args.putString(EXTRA_LOAD_URL, url);
        args.putBoolean(EXTRA_AUTO_PLAY, autoPlay);
        args.putBoolean(EXTRA_IS_MODAL, modal);
        args.putInt(EXTRA_LINK_TRANSITION_MODE, LinkTransitionMode.getCode(linkMode));
        // Always true here, so the hiding branch in initViews only runs for arguments built some
        // other way.
        args.putBoolean(EXTRA_IS_SHOW_KNOB, true);

        if (whiteList != null) {
            args.putStringArrayList(EXTRA_WHITE_LIST, whiteList);
        }
        if (title != null) {
            args.putString(EXTRA_LOAD_TITLE, title);
        }

        return args;
    }

    /**
     * Order matters. Fields are assigned first because updateArrows and the listeners use them,
     * then arguments are read, then settings and clients are set, and loading comes last. An empty
     * load URL closes the fragment before any WebView setup.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initViews(Bundle savedState,
                          ViewGroup webContainer,
                          WebView webView,
                          ViewGroup bottomBar,
                          View closeButton,
                          View arrowUndo,
                          View arrowRedo,
                          View btnUpdate,
                          View closeKnob,
                          View vHeader) {

        //
        // 変数
        //

        this.webContainer = webContainer;
        this.webView = webView;

        this.backArrow = arrowUndo;
        this.forwardArrow = arrowRedo;
        this.reloadButton = btnUpdate;

        this.toolbarView = vHeader;

        this.bottomBar = bottomBar;


        //
        // 引数
        //

        // XXX とりあえず(決定次第修正)
        if (this.whiteList == null) {
            // Runs before the arguments are read, so a white list in the arguments still replaces
            // this default.
            this.whiteList = AppConfig.INSTANCE.whiteList;
        }

        updateArrows();

        if (getArguments() != null) {
            Bundle args = getArguments();

            // A missing key gives "", which the empty check below treats as a failure and closes
            // on.
            loadUrl = args.getString(EXTRA_LOAD_URL, "");
            modal = args.getBoolean(EXTRA_IS_MODAL, true);
            autoPlay = args.getBoolean(EXTRA_AUTO_PLAY, false);

            int transitionCode =
                    args.getInt(EXTRA_LINK_TRANSITION_MODE, LinkTransitionMode.getCode(LinkTransitionMode.NONE));
            // Defaults to NONE, then takes the constant whose code matches, for example 2 gives
            // FORCE2BROWSER.
            linkMode = LinkTransitionMode.NONE;
            for (LinkTransitionMode mode : LinkTransitionMode.values()) {
                if (mode.code == transitionCode) {
                    linkMode = mode;
                    break;
                }
            }

            if (!args.getBoolean(EXTRA_IS_SHOW_KNOB, true)) {
                closeKnob.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
            }

            if (args.containsKey(EXTRA_WHITE_LIST)) {
                // The stored list replaces the AppConfig default outright; the two are not merged.
                whiteList = args.getStringArrayList(EXTRA_WHITE_LIST);
            }

            if (args.containsKey(EXTRA_LOAD_TITLE)) {
                title = args.getString(EXTRA_LOAD_TITLE);
            }
        }

        if (modal) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            ((TextView) bottomBar.findViewById(R.id.title)).setText(title);
        }

        // Returns before JavaScript, the clients and the arrow listeners are set, so the fragment
        // is left unwired while it closes.
        if (TextUtils.isEmpty(loadUrl)) {
            LogRegistry.e("EXTRA_LOAD_URL null!");
            close();
            return;
        }

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (autoPlay) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        //
        // JS
        //
        this.webView.addJavascriptInterface(this, "android_side");


        //
        // 画面表示
        //

        appendUserAgent(this.webView);

        this.backArrow.setOnClickListener(view -> {
            LogRegistry.d("arrowUndo click!");
            if (this.webView.canGoBack()) {
                LogRegistry.d("arrowUndo back!");
                this.webView.goBack();
            }
        });

        this.forwardArrow.setOnClickListener(view -> {
            LogRegistry.d("arrowRedo click!");
            if (this.webView.canGoForward()) {
                LogRegistry.d("arrowRedo forward!");
                this.webView.goForward();
            }
        });

        this.reloadButton.setOnClickListener(view -> {
            LogRegistry.d("btnUpdate click!");
            reloadPage();
        });

        this.webView.setWebChromeClient(new FullscreenChromeClient(this, webView));
        this.webView.setWebViewClient(new TicketWebViewClient(this, bottomBar));

        //
        // Load Data
        //

        // WebView生成部分
        boolean restoreSuccess = false;
        // A non-null argument replaces the Bundle kept from onStop; otherwise that kept Bundle is
        // used.
        if (savedState != null) {
            this.savedState = savedState;
        }

        if (this.savedState != null) {
            WebBackForwardList history = null;
            history = this.webView.restoreState(this.savedState);
            // restoreState returns null when nothing could be restored, so the page is loaded
            // fresh below.
            if (history == null) {
                restoreSuccess = false;
                LogRegistry.e("onCreateView : restore failed!");

                // restore失敗した場合にforce2browserモードならキャッシュをクリアする
                if (LinkTransitionMode.FORCE2BROWSER.equals(linkMode)) {
                    this.webView.clearCache(true);
                }
            } else {
                LogRegistry.e("onCreateView : restore success, history.getSize() = " + history.getSize());
                restoreSuccess = true;

                // force2browserモードでrestore成功した場合
                // 履歴が0件ならキャッシュをクリアして読み込み直す
                // 履歴が1件ならリロードする
                if (LinkTransitionMode.FORCE2BROWSER.equals(linkMode)) {
                    // For FORCE2BROWSER, 0 entries clears the cache and loads fresh, 1 entry
                    // reloads the restored page, and 2 or more keep the restored history
                    // untouched.
                    if (history.getSize() == 0) {
                        this.webView.clearCache(true);
                        restoreSuccess = false;
                    } else {
                        switch (history.getSize()) {
                            case 1:
                                // 1. 履歴が1件ならリロードする
                                this.webView.reload();
                                break;
                            default:
                                // 2. なにもしない
                                break;
                        }
                    }
                }
            }
        }

        // Runs when there was no saved state, when the restore failed, or when FORCE2BROWSER
        // restored an empty history.
        if (!restoreSuccess) {
            // restoreが成功しかなかったらloadPage()
            loadPage(loadUrl);
        }
    }

    /**
     * Appends to the current string, so calling it twice on one WebView adds the AppConfig suffix
     * twice.
     */
    public static void appendUserAgent(WebView webView) {
        WebSettings settings = webView.getSettings();
        final String defaultUserAgentString = settings.getUserAgentString();
        final String customUserAgentString = defaultUserAgentString + AppConfig.getHeaderString();
        settings.setUserAgentString(customUserAgentString);
    }

    /**
     * Needs webView, forwardArrow and backArrow to be non-null. Each arrow's enabled state follows
     * whether the WebView can currently move in that direction.
     */
    public final void updateArrows() {
        if (webView.canGoForward()) {
            forwardArrow.setEnabled(true);
            setArrowEnabled(forwardArrow, true);
        } else {
            forwardArrow.setEnabled(false);
            setArrowEnabled(forwardArrow, false);
        }
        if (webView.canGoBack()) {
            backArrow.setEnabled(true);
            setArrowEnabled(backArrow, true);
        } else {
            backArrow.setEnabled(false);
            setArrowEnabled(backArrow, false);
        }
    }

    /**
     * On Lollipop and later this does nothing, so only the setEnabled calls in updateArrows take
     * effect. The tint also needs a non-null context because it reads resources.
     */
    public final void setArrowEnabled(View view, boolean enabled) {
        // Apply color filter only below 5.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP &&
            view instanceof ImageView &&
            getContext() != null) {
            @ColorInt final int color;
            if (enabled) {
                color = getResources().getColor(R.color.ic_web_arrow_enable_color);
            } else {
                color = getResources().getColor(R.color.ic_web_arrow_disable_color);
            }

            ((ImageView) view).getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The button only cancels the dialog and takes no other action.
     */
    public final void showNetworkErrorDialog() {
        showAlertDialog(R.string.dialog_network_error_title,
                        R.string.dialog_network_error_msg,
                        R.string.dialog_error_btn_close,
                        ((dialog, id) -> dialog.cancel()));
    }

    /**
     * toolbar用binding
     */
    public void bindToolbar(Bundle savedState,
                            ViewGroup webContainer,
                            WebView webView,
                            View vHeader,
                            WebViewToolBar toolbar) {

        ViewWebFragmentToolBarBinding b = toolbar.getViewWebFragmentToolBar();

        EmtgHelper helper = new EmtgHelper(getContext());

        // knobArea goes in as initViews' closeKnob argument, which is the view hidden when the
        // knob is turned off. The click listener below is set on b.closeKnob instead.
        initViews(savedState,
                webContainer,
                webView,
                b.bottomBar,
                b.closeButton,
                b.arrowUndo,
                b.arrowRedo,
                b.btnUpdate,
                b.knobArea,
                vHeader);

        // These listeners are attached even when initViews returned early for an empty URL.
        b.closeButton.setOnClickListener(v -> {
            LogRegistry.d("closeButton click!");
            close();
        });

        b.closeKnob.setOnClickListener(v -> {
            LogRegistry.d("closeKnob click!");
            close();
        });
    }

    /**
     * Bundle keys shared by createArguments and initViews; they must match on both sides.
     */
    private static final String EXTRA_AUTO_PLAY = "is_autoplay";
    private static final String EXTRA_WHITE_LIST = "white_list";
    private static final String EXTRA_IS_MODAL = "is_modal";
    private static final String EXTRA_LOAD_URL = "load_url";
    private static final String EXTRA_IS_SHOW_KNOB = "is_show_knob";
    private static final String EXTRA_LOAD_TITLE= "load_title";
    private static final String EXTRA_LINK_TRANSITION_MODE = "link_transition_mode";
}
