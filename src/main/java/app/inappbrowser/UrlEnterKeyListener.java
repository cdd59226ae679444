package app.inappbrowser;

import android.view.KeyEvent;
import android.view.View;

import org.apache.cordova.inappbrowser.InAppBrowser;

/**
 * コンストラクタとonKey
 */
public class UrlEnterKeyListener implements View.OnKeyListener
{

	

	/**
	 * @param toolbar
	 */
	public UrlEnterKeyListener(BrowserToolbar toolbar)
    {
        holder = toolbar;
    }

	/**
	 * Enterキーが押されたら入力欄のURLへ移動する
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Only ACTION_DOWN counts, so navigation fires once per press and not again on key up.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
        	InAppBrowser browser = this.holder.browser;
        	browser.navigate(browser.edittext.getText().toString());
            // Returning true consumes Enter so the field gets no newline. Other keys go on to the
            // EditText.
            return true;
        } else
        {
            return false;
        }
    }

	/**
	 * ブラウザは、ブラウザツールバービューホルダー
	 */
    public final BrowserToolbar holder;
}
