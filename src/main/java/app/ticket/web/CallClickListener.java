/*
 * A dialog button listener that keeps a fragment and a phone number and, for any button of the
 * dialog (the which value is ignored), hands that number to ActivityLauncher.dial with the
 * fragment's current context.
 */
package app.ticket.web;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import app.ui.helper.ActivityLauncher;

/**
 * 確認つき電話発信
 */
public class CallClickListener implements DialogInterface.OnClickListener {

    public final BaseWebFragment fragment;
    public final String phoneNumber;

    /**
     * コンストラクタ
     * @param fragment         Fragment
     * @param phoneNumber 受け取った電話番号
     */
    public CallClickListener(@NonNull BaseWebFragment fragment,
                             @NonNull String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        ActivityLauncher.dial(fragment.getContext(), phoneNumber);

    }
}
