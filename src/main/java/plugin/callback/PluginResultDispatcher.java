/*
 * Runnable that passes a message string to the plugin's onPluginResult. The plugin's
 * pluginInterface field is read when the task runs, not when the task is constructed.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgHelperPlugin;

public class PluginResultDispatcher implements Runnable {

    public final EmtgHelperPlugin plugin;
    public final String message;

    public PluginResultDispatcher(EmtgHelperPlugin emtgHelperPlugin, String msg) {
        plugin = emtgHelperPlugin;
        message = msg;
    }

    @Override
    public void run() {
        plugin.pluginInterface.onPluginResult(message);
    }
}
