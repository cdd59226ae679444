/*
 * Sends the device's FCM token to the server only when it differs from the token stored locally.
 * uploadFcmToken reads the current token, then reads the stored one, which is decrypted with
 * AES/CBC on API 23 and up. If the two differ, it calls the registration API on an IO thread. On
 * success, the main thread saves the token in AppPreferences and in a second preferences file. On
 * failure, it clears the stored token, so the next call sends it again.
 */
package app.push.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.data.AppPreferences;
import app.data.ContentRepository;
import app.ui.helper.AppConfig;

import com.google.firebase.iid.FirebaseInstanceId;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * FCMトークン登録
 */
public class FcmTokenRegistrar {

    public static final String TAG = FcmTokenRegistrar.class.getSimpleName();

    public void uploadFcmToken(final Context context, final ContentRepository api) {

        final AppPreferences preferences = new AppPreferences(context);

        // 端末のFCMトークン
        String token;
        // Any failure getting the token is logged and ends the call; an empty token clears the
        // stored one and sends nothing.
        try {
            token = FirebaseInstanceId.getInstance().getToken();
        } catch (final Throwable e) {
            LogRegistry.forest.logThrowable(e);
            return;
        }
        if (TextUtils.isEmpty(token)) {
            preferences.clearFcmToken();
            return;
        } else {
            LogRegistry.forest.logDebug("fcm device token obtained", new Object[0]);
        }

        // ローカルのFCMトークン（API 23 以降は暗号化して保存されている）
        String localFcmToken = "";
        // On API 23 and up, the stored value is Base64 ciphertext decrypted with
        // AppPreferences.aesKey and the IV from preferences. If decryption fails, localFcmToken
        // stays empty, so the token counts as changed and is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (preferences.prefs.contains("fcm_token")) {
                String encrypted = preferences.prefs.getString("fcm_token", "");
                if (!TextUtils.isEmpty(encrypted)) {
                    byte[] encryptedBytes = Base64.decode(encrypted, Base64.DEFAULT);
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(AppPreferences.aesKey, "AES");
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(preferences.getIv()));
                        byte[] decrypted = cipher.doFinal(encryptedBytes);
                        localFcmToken = new String(decrypted, "UTF-8");
                    } catch (final Exception e) {
                    }
                }
            }
        } else {
            localFcmToken = preferences.prefs.getString("fcm_token", "");
        }


        // FCMトークンが同じ場合は、サーバーへのリクエストを行わない
        if (token.equals(localFcmToken)) {

            LogRegistry.forest.logDebug("same fcm device token, don't send token to the server", new Object[0]);
            return;

        }

        // サーバーへFCMトークン登録
        api.api.getRegistrationResponse(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getPushService(),
                token,
                AppConfig.getFormat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(registrationResponse -> {

                    LogRegistry.forest.logDebug("updated fcm device token, onNext()", new Object[0]);

                    // サーバーにトークン登録成功したらローカルのFCMトークンを更新
                    preferences.setFcmToken(token);

                    // 正常に登録したトークンを local に保存する
                    SharedPreferences.Editor editor =
                            context.getSharedPreferences("EmtgPreferences", Context.MODE_PRIVATE).edit();
                    editor.putString("emtg_device_token", token);
                    // commit writes synchronously and returns only after the value is saved.
                    editor.commit();
                }, e -> {
                    LogRegistry.forest.logError(
                            "updated fcm device token, onError,, err=" + e.toString(), new Object[0]);

                    // Clearing the stored token makes the next call compare against an empty value
                    // and send the token again.
                    preferences.clearFcmToken();
                }, () -> {
                    LogRegistry.forest.logDebug("updated fcm device token, onCompleted()", new Object[0]);
                });
    }
}
