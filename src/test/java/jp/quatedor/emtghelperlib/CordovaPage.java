/*
 * Drives an EmtgFragment's Cordova bridge the way the page's script would. The constructor replays
 * the page load on the shadowed WebView's clients, answers the gap_init prompt to get the bridge
 * secret and fetches the _cordovaNative interface. send() then calls its exec, and answer() polls
 * retrieveJsMessages until a wanted reply shows up. Replies from both paths collect in one buffer,
 * so a reply returned inside exec is still found by a later answer().
 */
package jp.quatedor.emtghelperlib;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import app.calendar.ui.HomeStart;

import org.apache.cordova.ExposedJsApi;

/**
 * The JavaScript side of an EmtgFragment's page, which no WebView runs here: the page finishes
 * loading, cordova.js opens the bridge (gap_init prompt) and cordova.exec calls _cordovaNative.
 */
public final class CordovaPage {
    public final WebView web;
    private final ExposedJsApi bridge;
    private final int secret;
    private int calls;
    private final StringBuilder replies = new StringBuilder();

    /**
     * The fragment's web view must already have loaded its url, since the page events and the
     * prompt are all sent for the last loaded url.
     */
    public CordovaPage(EmtgFragment fragment) throws Exception {
        web = fragment.contentView;
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The prompt result's confirm callback does nothing; only the string the bridge writes
        // into it is read back.
        JsPromptResult prompt = new JsPromptResult(result -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "", "gap_init:0", prompt);
        // Every later exec and retrieveJsMessages call passes this number, so a prompt answered
        // with anything but an integer fails here.
        secret = Integer.parseInt(prompt.getStringResult());
        bridge = (ExposedJsApi) shadowOf(web).getJavascriptInterface("_cordovaNative");
    }

    /** cordova.exec(service, action, args); replies that come at once are kept for reply(). */
    public String send(String service, String action, String args) throws Exception {
        // The third call to EmtgHelperPlugin, for example, gets the id EmtgHelperPlugin3, so each
        // call's replies can be told apart.
        String id = service + (++calls);
        String now = bridge.exec(secret, service, action, id, args);
        // A null result means nothing was ready yet, and the reply has to be collected later by
        // answer().
        if (now != null) replies.append(now.replace("*", ""));
        return id;
    }

    /** cordova.exec on EmtgHelperPlugin: its reply as the bridge encodes it ("S01 sValue", "F09 sError"). */
    public String reply(String action, String args) throws Exception {
        return answer(send("EmtgHelperPlugin", action, args), "");
    }

    /** Waits for the call's reply that contains the text, as reply() gives it. */
    public String answer(String id, String text) {
        String[] found = new String[1];
        HomeStart.runUntil(() -> {
            try {
                // Messages are only appended and never removed, so the buffer grows over a test
                // and every pass parses it from the start.
                String more = bridge.retrieveJsMessages(secret, false);
                if (more != null) replies.append(more.replace("*", ""));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // Each message is "<length> <message>", one after the other.
            for (int i = 0, space; (space = replies.indexOf(" ", i)) > 0; ) {
                // Trace for "25 S01 EmtgHelperPlugin3 sok": i starts at 0, space is 2, the length
                // 25 moves i to 28, and the message is the 25 characters after the space.
                i = space + 1 + Integer.parseInt(replies.substring(i, space));
                String message = replies.substring(space + 1, i);
                // A space is required on both sides of the id so that EmtgHelperPlugin1 does not
                // match EmtgHelperPlugin12; removing the id turns "S01 EmtgHelperPlugin3 sok" into
                // "S01 sok", and the last matching message wins.
                if (message.contains(" " + id + " ") && message.contains(text)) found[0] = message.replace(" " + id, "");
            }
            return found[0] != null;
        });
        return found[0];
    }
}
