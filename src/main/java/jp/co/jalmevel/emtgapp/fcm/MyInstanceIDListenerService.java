/*
 * Uploads the FCM token through FcmTokenRegistrar whenever the instance-ID service reports a
 * refresh, passing the helper from EMTGApplication, as MyFcmListenerService.onNewToken also does.
 */
package jp.co.jalmevel.emtgapp.fcm;

import app.push.fcm.FcmTokenRegistrar;

import com.google.firebase.iid.FirebaseInstanceIdService;

import jp.co.jalmevel.emtgapp.EMTGApplication;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    public static final String TAG = MyInstanceIDListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        FcmTokenRegistrar registrar = new FcmTokenRegistrar();
        registrar.uploadFcmToken(this, ((EMTGApplication) getApplication()).getHelper());
    }
}
