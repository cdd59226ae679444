/*
 * Click listener for the forward button; each click calls goForward() on the browser held by the
 * toolbar it was built with.
 */
package app.inappbrowser;

import android.view.View;

/**
 * コンストラクタondClickの実装
 * クリック時にInAppBrowserで次のページに進む
 * 
 */
public class GoForwardClickListener implements android.view.View.OnClickListener
{

	/**
	 * @param toolbar
	 * コンストラクタ ブラウザは、ブラウザツールバービューホルダー
	 */
	public GoForwardClickListener(BrowserToolbar toolbar)
    {
        holder = toolbar;
    }

    /**
     * 進むボタンを押したときのアクション
     */
    public void onClick(View view)
    {
    	this.holder.browser.goForward();
    }

    /**
     * ブラウザは、ブラウザツールバービューホルダー
     */
    public final BrowserToolbar holder;
}
