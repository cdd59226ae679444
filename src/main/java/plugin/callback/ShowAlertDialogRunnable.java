/*
 * Builds and shows a one-button alert with the host fragment's activity. The button's
 * DialogDismissListener reads finishOnClose and parentFragment back from this object to decide
 * whether to finish the parent activity. If building or showing the dialog throws, the parent
 * activity is finished at once instead.
 */
package plugin.callback;

import android.app.AlertDialog;

import jp.quatedor.emtghelperlib.EmtgFragment;

public class ShowAlertDialogRunnable implements Runnable {

    public final EmtgFragment parentFragment;
    public final EmtgFragment fragment;
    public final boolean finishOnClose;
    public final String message;
    public final String title;
    public final String buttonText;

    public ShowAlertDialogRunnable(
            EmtgFragment parent,
            EmtgFragment host,
            String msg,
            String dialogTitle,
            String button,
            boolean finish
    ) {
        parentFragment = parent;
        fragment = host;
        message = msg;
        title = dialogTitle;
        buttonText = button;
        finishOnClose = finish;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(message);
            builder.setTitle(title);
            // Because the dialog is not cancelable, the back key and touches outside it cannot
            // close it, so the button is the only way out.
            builder.setCancelable(false);
            DialogDismissListener listener = new DialogDismissListener(this);
            builder.setPositiveButton(buttonText, listener);
            builder.create();
            builder.show();
        } catch (Exception e) {
            parentFragment.getActivity().finish();
        }
    }
}
