/*
 * Click listener for the back button; each click calls goBack() on the browser held by the toolbar
 * it was built with.
 */
package app.inappbrowser;

import android.view.View;

/**
 * コンストラクタ onClick()
 * クリック時にInAppBrowserで前のページに戻る
 * 
 */
public class GoBackClickListener implements android.view.View.OnClickListener
{

	/**
	 * @param toolbar
	 * コンストラクタ ブラウザは、ブラウザツールバービューホルダー
	 */
	public GoBackClickListener(BrowserToolbar toolbar)
    {
        holder = toolbar;
    }

	/**
	 * 戻るボタンを押したときのアクション
	 */
    public void onClick(View view)
    {
    	this.holder.browser.goBack();
    }

    /**
     * ブラウザは、ブラウザツールバービューホルダー
     */
    public final BrowserToolbar holder;
}
