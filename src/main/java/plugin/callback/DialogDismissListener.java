/*
 * Click handler for the button of the alert built by ShowAlertDialogRunnable. It reads that
 * runnable's fields to decide what happens after the dialog closes.
 */
package plugin.callback;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final ShowAlertDialogRunnable owner;

    public DialogDismissListener(ShowAlertDialogRunnable listenerOwner) {
        owner = listenerOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is always dismissed first. The parent fragment's activity is finished only
        // when the runnable was created with finishOnClose true.
        if (owner.finishOnClose) {
            owner.parentFragment.getActivity().finish();
        }
    }
}
