/*
 * Hosts a Cordova web view inside an Android fragment and forwards the fragment's lifecycle,
 * permission, activity-result and menu events to it. onCreate reads config.xml preferences and
 * plugin entries and builds the Cordova interface. onCreateView then calls init, which makes the
 * web view, stores it as contentView, initialises plugins and composes a custom user agent, and
 * then loads launchUrl. Plugins report back through onMessage, which retries failed loads, steps
 * back in history on "exit" and fires the page-loaded callback. Layout margins are recomputed from
 * scale and range whenever either changes, and static fields hold an app version and language code
 * shared by all instances.
 */
package jp.quatedor.emtghelperlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import common.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONException;
import org.json.JSONObject;

import plugin.callback.CordovaFragmentInterface;
import plugin.callback.FragmentLayoutUpdater;
import plugin.callback.ShowAlertDialogRunnable;

public class EmtgFragment extends Fragment {
	public static String TAG = "EmtgFragment";

	/**
	 * Filled by loadConfig in onCreate and read by makeWebViewEngine, createViews and init, so it
	 * must be set before init runs.
	 */
	public CordovaPreferences preferences;
	/**
	 * Set through setContentView during createViews and returned from onCreateView; the cast there
	 * means the engine must produce a SystemWebView.
	 */
	public SystemWebView contentView;
	public ArrayList<PluginEntry> pluginEntries;
	/**
	 * Stored by requestGetPhoneNumber and called either at once, when the permission is already
	 * held, or later from onRequestPermissionsResult.
	 */
	public EmtgHelperInterface.OnGetPhoneNumber onGetPhoneNumber;

	// Request code for the READ_PHONE_STATE permission
	public final static int PERMISSION_READ_STATE = 0;
	/**
	 * Set by updateTickets and consumed once by the next onResume, which clears it again.
	 */
	public String updateTicket;

	/**
	 * Stays null until init runs, which is why each lifecycle forwarder checks it first.
	 */
	public CordovaWebView appView;
	public CordovaInterfaceImpl cordovaInterface;
	public boolean keepRunning = false;
	/**
	 * Fraction of the parent's height the web view keeps; updateLayout turns the rest into a
	 * bottom margin, so a parent 1000 px tall with scale 0.75 gives a 250 px margin.
	 */
	public float scale = 1;
	/**
	 * Used as the left (x) and top (y) margins of the web view in pixels.
	 */
	public Point range = new Point(0, 0);
	public EmtgHelperInterface.OnLoadInterface onLoadInterface;
	/**
	 * Counts consecutive reload attempts made by onReceivedError and goes back to 0 after the
	 * tenth.
	 */
	public int onErrorCnt = 0;
	public static String launchUrl = "file:///android_asset/www/index.html";
	public static String mAppversion = "";
	public static String DEFAULT_LANG_CODE = "en";
	public static String langCode = "";
	public EmtgFragment() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LOG.d(TAG, "Incoming Result. Request code = " + requestCode);
		// cordovaInterface is created in onCreate, so results reach the plugin that started the
		// activity.
		cordovaInterface.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// A configuration change can arrive before init has created the web view.
		if (appView == null) {
			return;
		}

		// Forward to plugins
		PluginManager pm = appView.getPluginManager();
		if (pm != null) {
			pm.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LOG.i(TAG, "_________________________________________________________________________ onCreate.");

		// Must run first because the fullscreen checks just below read preferences.
		loadConfig();
		LOG.i(TAG, " launchURL : "+ launchUrl);

		// The SetFullscreen key is checked before Fullscreen; either one sets the fullscreen flag,
		// and if neither is set the window is forced out of fullscreen.
		if (preferences.getBoolean("SetFullscreen", false)) {
			LOG.d(TAG, "The SetFullscreen configuration is deprecated in favor of Fullscreen, and will be removed in a future version.");
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (preferences.getBoolean("Fullscreen", false)) {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

		super.onCreate(savedInstanceState);

		// Created before onCreateView so that init can hand it to the web view and call
		// onCordovaInit on it.
		cordovaInterface = makeCordovaInterface();
		if (savedInstanceState != null) {
			cordovaInterface.restoreInstanceState(savedInstanceState);
		}
	}

	@Override
	public void onDestroy() {
		LOG.i(TAG, "onDestroy");

		super.onDestroy();
		if (appView != null) {
			appView.handleDestroy();
		}
	}


	/**
	 * Retries a failed load. A trailing "&cs=N" counter is lowered by one: "...&cs=3" becomes
	 * "...&cs=2" and CachedUrlCnt is saved as 2, while "...&cs=0" gives -1, so the parameter is
	 * dropped and nothing is saved. Everything after "&cs=" must parse as an integer. Up to ten
	 * reloads follow. The next failure resets the counter and, instead of loading, stores the URL
	 * under the key from GetDefineKey.
	 */
	public void onReceivedError(final int errorCode, final String description, final String failingUrl) {

		EmtgHelper.mWebviewLoadErrorFlg = "true";
		String defkey = EmtgHelper.GetDefineKey(failingUrl);

		int cachedCnt = -1;
		String tempUrl = failingUrl;
		if(failingUrl.contains("&cs=")) {
			int idx = failingUrl.indexOf("&cs=");

			String cachedCntStr = failingUrl.substring(idx + 4, failingUrl.length());
			cachedCnt = Integer.parseInt(cachedCntStr);
			tempUrl = failingUrl.substring(0,idx);
			cachedCnt = cachedCnt - 1;

			if(cachedCnt >= 0) {
				tempUrl = tempUrl + "&cs=" + String.valueOf(cachedCnt);

				SharedPreferences.Editor ed = getActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit();
				ed.putInt("CachedUrlCnt", cachedCnt);
				ed.apply();
			}
		}

		// Each failure reloads the adjusted URL through loadUrl, which runs init first if no view
		// exists.
		if (this.onErrorCnt < 10) {
			this.onErrorCnt++;
			this.loadUrl(tempUrl);
		} else {
			this.onErrorCnt = 0;
			SharedPreferences.Editor ed = getActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit();
			ed.putString(defkey, tempUrl);
			ed.apply();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		try {
			// Cordova gets the result first so plugins can handle their own request codes; this
			// fragment then handles only PERMISSION_READ_STATE.
			cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults);
			switch (requestCode) {
				case PERMISSION_READ_STATE:
					if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
						TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
						// Returns without logging when the device reports no number or no callback
						// was registered.
						if (tm.getLine1Number() == null || onGetPhoneNumber == null) {
							return;
						}
						String phoneNumber = tm.getLine1Number();
						onGetPhoneNumber.getPhoneNumber(phoneNumber);
					}
					LOG.d(TAG, "RequestCode:" + requestCode);
					break;
			}
		} catch (JSONException e) {
			LOG.d(TAG, "JSONException: Parameters fed into the method are not valid");
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.i(TAG, "onResume");
		if (appView == null) {
			return;
		}

		//アクティビティウィンドウを再度フォーカスしなおし、タッチ可能にする。
		this.getActivity().getWindow().getDecorView().requestFocus();

		appView.handleResume(this.keepRunning);

		// The ticket is applied once: refresh, clear it so a later resume does not repeat it, then
		// reload the page.
		if (this.updateTicket != null && this.updateTicket.length() > 0) {
			this.contentView.refreshTickets(updateTicket);
			this.updateTicket = "";
			this.contentView.reload();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		LOG.i(TAG, "onStart");
		if (appView == null) {
			return;
		}
		appView.handleStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		LOG.i(TAG, "onStop");
		if (appView == null) {
			return;
		}
		appView.handleStop();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Records the request code first so cordovaInterface can route the matching
		// onActivityResult to the caller.
		cordovaInterface.setActivityResultRequestCode(requestCode);
		startActivityForResult(intent, requestCode, null);
	}

	/**
	 * Make WebView instance.
	 */
	public CordovaWebView makeWebView() {
		return new CordovaWebViewImpl(makeWebViewEngine());
	}

	public CordovaWebViewEngine makeWebViewEngine() {
		return CordovaWebViewImpl.createEngine(getActivity(), preferences);
	}

	public void createViews() {
		//Why are we setting a constant as the ID? This should be investigated
		appView.getView().setId(100);
		appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// post queues the updater on the view's message queue, so it runs after the current work
		// on the UI thread.
		appView.getView().post(new FragmentLayoutUpdater(this));
		setContentView(appView.getView());

		// The color is applied only when the key is present; otherwise the view keeps its default
		// background.
		if (preferences.contains("BackgroundColor")) {
			int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
			// Background of activity:
			appView.getView().setBackgroundColor(backgroundColor);
		}

		appView.getView().requestFocusFromTouch();
	}

	/**
	 * Construct the Cordova interface used by this fragment.
	 */
	public CordovaInterfaceImpl makeCordovaInterface() {
		return new CordovaFragmentInterface(this, getActivity());
	}

	/**
	 * Load the specified URL in the Cordova webview.
	 *
	 * @param url The URL to load.
	 */
	public void loadUrl(String url) {
		// Lazily builds the web view, so loadUrl can be called before onCreateView has run.
		if (appView == null) {
			init();
		}

		appView.loadUrlIntoView(url, false);
	}

	/*
	 * init() can be called from within the initializer when another web page is needed
	 */
	@SuppressLint("NewApi")
	public void init() {
		// A view made again replaces the web view, so the previous one is destroyed first.
		if (appView != null) {
			appView.handleDestroy();
		}
		appView = makeWebView();

		createViews();

		// Plugins and preferences are attached only if the new web view is not yet initialised.
		if (!appView.isInitialized()) {
			appView.init(cordovaInterface, pluginEntries, preferences);
		}
		// Called after appView.init so that the plugin manager it receives exists.
		cordovaInterface.onCordovaInit(appView.getPluginManager());

		// Enable zoom and fit the page to the screen width.
		((WebView) appView.getView()).getSettings().setBuiltInZoomControls(true);
		((WebView) appView.getView()).getSettings().setLoadWithOverviewMode(true);
		((WebView) appView.getView()).getSettings().setUseWideViewPort(true);

		((WebView) appView.getView()).setInitialScale(1);

		//----------Useragent----------//
		SharedPreferences pref = getActivity().getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE);
		// The version and IDs fall back to "1.0.0" and "-" when not stored, so with nothing saved
		// the text added after the marker is " X-SMARTPHONE-UID:-; X-SMARTPHONE-AID:-;
		// X-APP-VERSION:1.0.0;X-APP-ID:138;".
		String versionName = pref.getString("emtg_KEY_APP_VERSION", "1.0.0");

		String telId = "-";
		String androidId = "-";
		if (pref.contains("APP-UID")) {
			telId = pref.getString("APP-UID", "-");
		}

		if (pref.contains("APP-AID")) {
			androidId = pref.getString("APP-AID", "-");
		}

		WebSettings settings = ((WebView) appView.getView()).getSettings();
		String defaultUserAgent = settings.getUserAgentString();

		// Each part is added only if the string lacks it, so a user agent that already carries
		// these markers does not get them twice.
		if (!defaultUserAgent.contains("**boundary**")) {
			defaultUserAgent = StringUtils.withSuffix(defaultUserAgent, "**boundary**");
		}

		if (!defaultUserAgent.contains("X-SMARTPHONE-UID")) {
			defaultUserAgent += " X-SMARTPHONE-UID:" + telId + ";";
		}

		if (!defaultUserAgent.contains("X-SMARTPHONE-AID")) {
			defaultUserAgent += " X-SMARTPHONE-AID:" + androidId + ";";
		}

		if (!defaultUserAgent.contains("X-APP-VERSION")) {
			defaultUserAgent = StringUtils.builder(defaultUserAgent).append(String.format(" X-APP-VERSION:%s;X-APP-ID:138;", versionName)).toString();
		}
		settings.setUserAgentString(defaultUserAgent);
		// http.agent makes the JDK's own HTTP connections in this process send the same agent as
		// the web view; the string is also saved as OverrideUserAgent.
		System.setProperty("http.agent", defaultUserAgent);

		SharedPreferences.Editor ed = pref.edit();
		ed.putString("OverrideUserAgent", defaultUserAgent);
		ed.apply();

		// A DefaultVolumeStream of "media", in any letter case, makes the hardware volume keys
		// control the music stream.
		if ("media".equals(preferences.getString("DefaultVolumeStream", "").toLowerCase(Locale.ENGLISH))) {
			getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}

	}

	/**
	 * Load Cordova configuration from res/xml/config.xml.
	 * Plugins are not loaded here.
	 */
	public void loadConfig() {
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(getActivity());
		preferences = parser.getPreferences();
		// Attaches the launching activity's intent extras to the parsed preferences.
		preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
		pluginEntries = parser.getPluginEntries();
	}

	public CordovaWebView getAppView() {
		return appView;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		LOG.i(TAG, "_________________________________________________________________________ finalize.");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// init sets contentView through createViews, so the view returned below is the new web
		// view.
		init();
		loadUrl(launchUrl);
		return contentView;
	}

	public void setContentView(View v) {
		contentView = (SystemWebView) v;
	}

	public void reloadContentView(String url) {
		contentView.reloadContentView(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (appView != null)
			appView.getPluginManager().postMessage("onOptionsItemSelected", item);
		// Returns true whether or not a view exists, so the item counts as handled.
		return true;
	}

	/**
	 * Receives messages posted through the plugin manager and returns null for every action.
	 */
	public Object onMessage(String action, Object data) {
		if ("onReceivedError".equals(action)) {
			// data must be a JSONObject with errorCode, description and url; a missing key is
			// caught below and no retry happens.
			JSONObject obj = (JSONObject) data;

			try {
				int errorCode = obj.getInt("errorCode");
				String description = obj.getString("description");
				String failingUrl = obj.getString("url");

				this.onReceivedError(errorCode, description, failingUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("exit".equals(action)) {
			// Goes back one page when history allows and does nothing otherwise.
			if (appView != null && appView.getEngine().canGoBack()) {
				appView.getEngine().goBack();
			}
		} else if ("onPageFinished".equals(action)) {
			if (onLoadInterface != null) {
				onLoadInterface.pageLoaded();
			}
		}
		return null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (appView != null)
			appView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (appView != null)
			appView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		cordovaInterface.onSaveInstanceState(outState);
	}


	public void displayError(final String title, final String message, final String button, final boolean exit) {
		// The dialog is built on the UI thread, so this may be called from any thread.
		getActivity().runOnUiThread(new ShowAlertDialogRunnable(this, this, message, title, button, exit));
	}

	public void requestGetPhoneNumber(EmtgHelperInterface.OnGetPhoneNumber onGetPhoneNumber) {
		this.onGetPhoneNumber = onGetPhoneNumber;
		// With the permission already held the number is delivered synchronously; otherwise it
		// comes from onRequestPermissionsResult under PERMISSION_READ_STATE.
		if (ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) getActivity().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getLine1Number() != null && onGetPhoneNumber != null) {
				String phoneNumber = tm.getLine1Number();
				onGetPhoneNumber.getPhoneNumber(phoneNumber);
			}
		} else {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE);
		}
	}

	public void setOnLoadedInterface(EmtgHelperInterface.OnLoadInterface callback) {
		this.onLoadInterface = callback;
	}

	/**
	 * Sets the margins to left range.x, top range.y and bottom parent height × (1 − scale),
	 * truncated to an int: height 1280 and scale 0.6 give 512.
	 */
	public final void updateLayout() {
		if (appView != null) {
			View parent = (View) appView.getView().getParent();
			// Without a parent nothing changes; the stored scale and range are used on the next
			// call.
			if (parent != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appView.getView().getLayoutParams();
				params.setMargins(range.x, range.y, 0, (int) (parent.getHeight() * (1 - scale)));
				appView.getView().setLayoutParams(params);
				parent.requestLayout();
			}
		}
	}

	public void setViewScale(float scale) {
		this.scale = scale;
		updateLayout();
	}

	public void setViewRange(Point size) {
		this.range = size;
		updateLayout();
	}

	public void updateTickets(String ticket) {
		// Held until the next onResume applies it.
		this.updateTicket = ticket;
	}

	public static void setAppVersion(String version) {
		mAppversion = version;
	}

	public static String getAppVersion() {
		return mAppversion;
	}

	/**
	 * Returns a 14-digit timestamp in the device's default time zone, ordered from year to second.
	 */
	public static String getNowDate() {
		final Date date = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	public static void setLangCode(String value) {
		langCode = value;
	}

	public static String getLangCode() {
		return langCode;
	}
}
