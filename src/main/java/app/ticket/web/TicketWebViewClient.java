/*
 * A WebViewClient for the ticket web fragment that sends every navigation through handleUrl and
 * tracks whether the current page load succeeded. handleUrl tries, in order, the close URL,
 * login-redirect URLs, the bare login URL, the activity's own URI handling, tel, mailto and PDF
 * links, and the white-list browser check. Returning true keeps the WebView from loading the URL.
 * onPageStarted records loadingUrl and resets loadSucceeded, the error callbacks clear
 * loadSucceeded only for that URL, and onPageFinished uses the flag to either hide the toolbar or
 * show it with a network error dialog, then clears loadingUrl. It shares needsReload,
 * pendingPhoneNumber and customViewShown with the fragment.
 */
package app.ticket.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.theoralcigarettes.R;

import app.ui.helper.ActivityLauncher;
import app.ui.helper.DialogManager;
import e.a.a.a.j.navigation.callback.FragmentNavigator;
import e.a.a.a.j.navigation.callback.MainView;

import g.logging.LogRegistry;

/**
 * 表示機能のWebViewClient
 */
public class TicketWebViewClient extends WebViewClient {
    /** 自身のFragment */
    public final BaseWebFragment fragment;

    /** WebViewの親View */
    public final ViewGroup container;

    /** 読み込み中のURL */
    public String loadingUrl = null;

    /** 読み込みが成功したかどうか */
    public boolean loadSucceeded = true;

    /**
     * コンストラクタ
     *
     * @param fragment 自身のFragment
     * @param container WebViewの親View
     */
    public TicketWebViewClient(@NonNull BaseWebFragment fragment, @NonNull ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * ページの読み込みに失敗したとき
     *
     * @param url URL
     */
    public final void markFailed(@NonNull Uri url) {
        // The match is exact, so an error for a subresource or for any other URL leaves
        // loadSucceeded untouched. loadingUrl is null outside a load, so errors that arrive after
        // onPageFinished are ignored as well.
        if (url.toString().equals(loadingUrl)) {
            LogRegistry.ROOT.log("load page failed : " + loadingUrl, new Object[0]);
            loadSucceeded = false;
        }
    }

    /**
     * URLをログに残す
     *
     * @param tag タグ
     * @param url URL
     * @return 常にfalse
     */
    public final boolean logUrl(@NonNull String tag, @Nullable Uri url) {
        LogRegistry.ROOT.log(tag + "=" + (url == null ? "(null)" : url.toString()), new Object[0]);
        // Returns false unconditionally; every caller here ignores the result.
        return false;
    }

    /**
     * URLの処理
     *
     * @param view     WebView
     * @param url      URL
     * @return true:なにもしない false:通常処理を継続
     */
    public final boolean handleUrl(@NonNull WebView view, @NonNull Uri url) {

        logUrl("shouldOverrideUrlLoading", url);

        // WebViewの遷移抑止url
        if (fragment.getActivity() instanceof FragmentNavigator && url.toString().startsWith("http://artistappwebviewclose/")) {
            // Reached only when the hosting activity is a FragmentNavigator; with any other
            // activity the close URL goes on through the checks below.
            LogRegistry.ROOT.log("WebView Close url: " + url, new Object[0]);

            // 即遷移orパラメータ解析用
            String uid = "";
            String urlStr = url.toString();
            if (!TextUtils.isEmpty(urlStr) && urlStr.indexOf("sns_uid=") >= 0) {
                String[] splitUrlArray = urlStr.split("sns_uid=",0);
                if (1 < splitUrlArray.length) {
                    uid = splitUrlArray[splitUrlArray.length - 1];
                }
            }
            ((FragmentNavigator) fragment.getActivity()).navigateToTag(uid);
            // Returning true keeps the WebView from loading the close URL.
            return true;
        }

        // ログインが必要なURLの場合
        String checkUrl = "https://secure.ticketing.example/artist/1/login/";
        boolean isRequestLogin = false;
        String loginUrl = url.toString();
        // A login redirect is any URL that contains the login URL and also has a '?url=' part. For
        // example, '.../login/?url=abc' splits into two pieces and counts as one. The bare login
        // URL does not count and goes to the else branch.
        if (!TextUtils.isEmpty(loginUrl) && loginUrl.indexOf(checkUrl) >= 0) {
            String[] splitUrlArray = loginUrl.split("\\?url=",0);
            if (1 < splitUrlArray.length) {
                isRequestLogin = true;
            }
        }
        // When the activity is not a FragmentNavigator, neither branch returns, so the URL falls
        // through to the custom-scheme and scheme checks.
        if (isRequestLogin) {
            if (fragment.needsReload) {
                // When hasDefaultHandling() is true, the URL is swallowed without navigating and
                // needsReload stays set.
                if (fragment.hasDefaultHandling()) {
                    return true;
                }
                // 受け取ったIDを付けて遷移する
                if (fragment.getActivity() instanceof FragmentNavigator) {
                    // Cleared before navigating, so a later login redirect takes the navigateToTag
                    // branch instead of opening the SDK route again.
                    fragment.needsReload = false;
                    String[] respList = url.toString().split(checkUrl);
                    String request_id = "";
                    if (respList.length > 1 && !TextUtils.isEmpty(respList[1])) {
                        request_id = respList[1];
                    }
                    FragmentNavigator navigator = ((FragmentNavigator) fragment.getActivity());
                    fragment.asFragment();
                    navigator.navigateTo(fragment, "myapp:///ticketsdk/ipass_login/artist" + request_id);
                    return true;
                }
            } else {
                if (fragment.getActivity() instanceof FragmentNavigator) {
                    FragmentNavigator navigator = ((FragmentNavigator) fragment.getActivity());
                    navigator.navigateToTag("");
                    return true;
                }
            }

        } else {
            // Reached only for URLs that are not login redirects; an exact match of the bare login
            // URL is replaced by the my-page menu.
            String topUrl = "https://secure.ticketing.example/artist/1/login/";
            boolean isLoadTop = false;
            String checkLoginUrl = url.toString();
            if (!TextUtils.isEmpty(checkLoginUrl) && checkLoginUrl.equals(topUrl)) {
                isLoadTop = true;
            }
            if (isLoadTop) {
                // マイページを表示する
                SharedPreferences prefs = fragment.getActivity().getApplicationContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
                // A stored NPF_DOMAIN value D replaces the default host, giving D +
                // '/menu/artist'; without the key the default URL is kept unchanged.
                String setUrl = "https://npf.ticketing.example/menu/artist"
                        .replace("https://npf.ticketing.example", prefs.getString("NPF_DOMAIN", "https://npf.ticketing.example"));
                // The login URL itself is never loaded; the fragment loads the menu page in its
                // place.
                fragment.loadPage(setUrl);
                return true;
            }
        }

        // The && means canHandleUri is called only on a MainView activity; once it accepts the
        // URI, the WebView load is cancelled and no later check runs.
        if (fragment.getActivity() instanceof MainView && ((MainView) fragment.getActivity()).canHandleUri(url)) {
            LogRegistry.ROOT.log("Found custom scheme : " + url, new Object[0]);
            return true;
        }

        // The scheme checks come after the custom-URI check, so a tel or mailto URI that the
        // activity accepts never reaches them.
        String scheme = url.getScheme();

        // 電話
        if (scheme.equals("tel")) {
            // 権限があれば確認してから発信する
            final String tel = url.toString().substring(4);
            // substring(4) strips the 'tel:' prefix, e.g. 'tel:123' gives '123'. Without
            // CALL_PHONE, the number is stored in fragment.pendingPhoneNumber before the
            // permission request starts.
            if(ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                fragment.pendingPhoneNumber = tel;
                fragment.requestCallPhonePermission();
            }else{
                // With the permission granted, the number is shown in a confirmation dialog and
                // dialed only from that dialog's click callback.
                DialogManager.showCallDialog(fragment.getContext(), tel, (dialog, which) -> ActivityLauncher.dial(fragment.getContext(), tel));

            }
            // In both cases the tel URL itself is never loaded in the WebView.
            return true;
        }

        if (scheme.equals("mailto")) {
            // メーラーを呼出
            ActivityLauncher.sendTo(fragment.getContext(), url);
            return true;
        }
        // The check runs on the whole URL string, so a link with a query string after '.pdf' does
        // not match here.
        if (url.toString().endsWith(".pdf")) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(url,"application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Any failure to start a viewer, such as an ActivityNotFoundException, is swallowed,
            // and the URL is still reported as handled.
            try {
                fragment.startActivity(target);
            }
            catch (Exception e) {
                // PDFを開けない場合は何もしない
            }
            return true;
        }

        // ホワイトリストチェック
        if (BaseWebFragment.shouldLaunchBrowser(fragment.getContext(), fragment.whiteList, url, fragment.linkMode)) {
            // shouldLaunchBrowser decides from the white list and linkMode; a true result keeps
            // the URL out of this WebView.
            return true;
        }

        // Only URLs that pass every check above load inside the WebView.
        return false;
    }

    @Override
    public @Deprecated
    boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
        // Both overloads lead into handleUrl: this String form for older platforms, and the
        // request form from API 24.
        return handleUrl(view, Uri.parse(url));
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
        return handleUrl(view, request.getUrl());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logUrl("onPageStarted", Uri.parse(url));
        fragment.updateArrows();
        // Reset before loadingUrl is set, so each load starts as a success and only an error for
        // this exact URL can fail it.
        loadSucceeded = true;
        loadingUrl = url;
        BaseWebFragment.showCloseKnob(fragment);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logUrl("onPageFinished", Uri.parse(url));
        fragment.updateArrows();

        // ページタイトルの設定
        String newTitle = view.getTitle();

        if (!TextUtils.isEmpty(newTitle)) {
            TextView titleView = container.findViewById(R.id.title);
            SharedPreferences prefs = fragment.getActivity().getApplicationContext().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
            // The title is compared with the my-page URL built the same way as in handleUrl. A
            // title equal to it shows 'MY PAGE', and any other non-empty title is shown as is. An
            // empty title leaves the previous text in place.
            String checkTitleUrl = "https://npf.ticketing.example/menu/artist"
                    .replace("https://npf.ticketing.example", prefs.getString("NPF_DOMAIN", "https://npf.ticketing.example"));
            titleView.setText(newTitle.equals(checkTitleUrl) ? "MY PAGE" : newTitle);
        }

        // On success, customViewShown is cleared and the toolbar is hidden. On failure, the
        // toolbar stays visible and the network error dialog opens.
        if (loadSucceeded) {
            // ロードに成功した
            fragment.customViewShown = false;
            if (fragment.getToolbarView() != null) {
                fragment.getToolbarView().setVisibility(View.GONE);
            }
        } else {
            // ロードに失敗した
            fragment.customViewShown = true;
            if (fragment.getToolbarView() != null) {
                fragment.getToolbarView().setVisibility(View.VISIBLE);
            }
            fragment.showNetworkErrorDialog();
        }
        // Cleared so that errors reported after this point cannot mark the finished page as
        // failed.
        loadingUrl = null;
        // onPageUrl is called only after the success or failure state has been applied.
        fragment.onPageUrl(view, url);
        BaseWebFragment.hideCloseKnob(fragment);
    }

    @Override
    public @Deprecated
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        logUrl("onReceivedError", Uri.parse(failingUrl));
        // Both error overloads log and then call markFailed; only an error on the main loading URL
        // changes the outcome.
        markFailed(Uri.parse(failingUrl));
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, @NonNull WebResourceRequest request, WebResourceError error) {
        logUrl("onReceivedError", request.getUrl());
        markFailed(request.getUrl());
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, @NonNull WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged and never mark the load failed, so onPageFinished
        // treats such a page as a success.
        logUrl("onReceivedHttpError", request.getUrl());
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        /**
         * このメソッドはWebViewがHTTP認証を要求したときにコールされる
         * 開発用のBASIC認証
         */

        if (!TextUtils.isEmpty(host) && host.contains("stg-artist.ticketing.example") ) {
            String basicID = "YOUR_BASIC_AUTH_USER";
            String basicPW = "YOUR_BASIC_AUTH_PASSWORD";
            // Credentials are supplied only for hosts that contain the staging host name. Every
            // other host gets the default WebViewClient handling, which cancels the request.
            handler.proceed(basicID, basicPW); // ユーザID/パスワードを指定して認証を通過させる
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        /**
         * このメソッドはWebViewがSSLのエラーを受信した際に呼び出される
         * 開発環境のみエラーを無視する
         */

            String errorUrl = error.getUrl();
            // A missing error URL leaves errorHost null, which equalsIgnoreCase rejects, so that
            // case also goes to the default handling.
            String errorHost = TextUtils.isEmpty(errorUrl) ? null : Uri.parse(errorUrl).getHost();
            boolean debuggable = (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // proceed() is called only when the app is debuggable and the host equals the staging
            // host; every other SSL error is cancelled by the default handler.
            if (debuggable && "stg-artist.ticketing.example".equalsIgnoreCase(errorHost)) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        // Only the realm is logged; account and args are not recorded, and no login is performed.
        logUrl("onReceivedLoginRequest:" + realm, null);
    }
}
