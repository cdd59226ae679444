/*
 * Click listener that closes the in-app browser's dialog by calling closeDialog() on the browser
 * held by the toolbar it was built with.
 */
package app.inappbrowser;

import android.view.View;

/**
 * コンストラクタ onClick()
 * クリック時にInAppBrowserのダイアログを閉じる
 *
 */
public class CloseDialogClickListener implements android.view.View.OnClickListener
{

	/**
	 * @param toolbar コンストラクタ ブラウザツールバービューホルダー
	 */
	public CloseDialogClickListener(BrowserToolbar toolbar)
    {
        holder = toolbar;
    }

	/**
	 * 閉じるボタンを押したときのアクション
	 */
	public void onClick(View view)
    {
		this.holder.browser.closeDialog();
    }

    public final BrowserToolbar holder;
}
