/*
 * Groups three single-method listeners: one takes a plugin result string, one takes nothing, one
 * takes a phone number string.
 */
package jp.quatedor.emtghelperlib;

public interface EmtgHelperInterface {

    interface PluginInterface {
        void onPluginResult(String result);
    }

    interface OnLoadInterface {
        void pageLoaded();
    }

    interface OnGetPhoneNumber {
        void getPhoneNumber(String phoneNumber);
    }
}
