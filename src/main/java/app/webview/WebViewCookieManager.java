/*
 * Cordova cookie manager backed by Android's process-wide CookieManager singleton. The constructor
 * enables file-scheme cookies and, on Lollipop and newer, third-party cookies for the given web
 * view. The other methods forward to the singleton, so they act on cookies for every web view in
 * the app, not only this one.
 */
package app.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.apache.cordova.ICordovaCookieManager;

/**
 * CookieManagerをカプセル化したもの
 *  コンストラクタ、clearCookies()、flush()、getCookie()、setCookie()、setCookiesEnabled()
 */
public class WebViewCookieManager implements ICordovaCookieManager {
    /**
     * WebView
     */
    public final WebView webView;
    /**
     * CookieManager
     */
    public final CookieManager cookieManager;

    /**
     * @param webView
     * コンストラクタ
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebViewCookieManager(WebView webView) {
        this.webView = webView;
        cookieManager = CookieManager.getInstance();

        CookieManager.setAcceptFileSchemeCookies(true);
        // The version check keeps setAcceptThirdPartyCookies, which first appeared in Lollipop,
        // from being called on older systems.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this.webView, true);
        }
    }

    /* (非 Javadoc)
     * @see org.apache.cordova.ICordovaCookieManager#clearCookies()
     * 現在のCookieをすべて削除
     */
    @Override
    public void clearCookies() {
        // Removes cookies for every site, not only those this web view loaded.
        cookieManager.removeAllCookie();
    }

    @Override
    public void flush() {
        // flush() first appeared in Lollipop; on older systems this method does nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        }
    }

    /* (非 Javadoc)
     * @see org.apache.cordova.ICordovaCookieManager#getCookie(java.lang.String)
     */
    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    /* (非 Javadoc)
     * @see org.apache.cordova.ICordovaCookieManager#setCookie(java.lang.String, java.lang.String)
     */
    @Override
    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    /* (非 Javadoc)
     * @see org.apache.cordova.ICordovaCookieManager#setCookiesEnabled(boolean)
     */
    @Override
    public void setCookiesEnabled(boolean accept) {
        // The setting belongs to the singleton, so passing false stops cookies for all web views
        // in the app.
        cookieManager.setAcceptCookie(accept);
    }
}
