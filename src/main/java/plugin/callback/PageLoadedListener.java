/*
 * Runs when the fragment's page has loaded and links the helper with the Cordova plugin registered
 * under "EmtgHelperPlugin". It hands the helper to that plugin, and passes on the helper's plugin
 * interface when one is set.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelper;
import jp.quatedor.emtghelperlib.EmtgHelperInterface;
import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

public class PageLoadedListener implements EmtgHelperInterface.OnLoadInterface {

    public final EmtgHelper helper;

    public PageLoadedListener(EmtgHelper emtgHelper) {
        helper = emtgHelper;
    }

    @Override
    public void pageLoaded() {
        // The lookup result is cast and then used at once, so the plugin must be registered under
        // this exact name with this type.
        helper.plugin = (EmtgHelperPlugin) helper.emtgFragment
                .getAppView()
                .getPluginManager()
                .getPlugin("EmtgHelperPlugin");
        helper.plugin.setLibObject(helper);
        if (helper.pluginInterface != null) {
            helper.plugin.setPluginInterface(helper.pluginInterface);
        }

        // The helper's own load listener is notified last, after the plugin is fully wired.
        if (helper.onLoadInterface != null) {
            helper.onLoadInterface.pageLoaded();
        }
    }
}
