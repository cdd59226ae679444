/*
 * Shows a staff warning dialog that cannot be dismissed with the back key; it can include a
 * passcode field and reports OK, with the typed text and the `asConsumed` flag, to a
 * `PasscodeListener`. The static `show` methods first close any copy already shown under the
 * class-name tag, then add a new one and run the transaction at once, so only one exists at a
 * time. The listeners and flags are plain fields set by `createInstance`, not arguments, so a copy
 * the system re-creates starts with them unset.
 */
package jp.quatedor.emtghelperlib.gatepass;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.quatedor.emtghelperlib.R;

public class PasscodeDialogFragment extends DialogFragment {

    public PasscodeListener mListener;
    public DialogListener mDialogListener;
    public boolean mAsConsumed;
    public boolean mNeedInputPasscode;

    /**
     * `commitAllowingStateLoss` lets the dialog be added even after the activity's state has been
     * saved, without throwing.
     */
    @Override
    public void show(FragmentManager manager, String tag){
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public interface PasscodeListener {
        void onPasscodeInput(String passcode, boolean asConsumed);
    }

    public interface DialogListener {
        void onDialogClose();
    }

    /**
     * Without a `DialogListener`, the cancel button only closes the dialog.
     */
    public static PasscodeDialogFragment createInstance(
            boolean asConsumed, boolean needInputPasscode, PasscodeListener listener) {
        PasscodeDialogFragment fragment = new PasscodeDialogFragment();
        fragment.setCancelable(false); // Back key is not effective
        fragment.mAsConsumed = asConsumed;
        fragment.mListener = listener;
        fragment.mNeedInputPasscode = needInputPasscode;
        return fragment;
    }

    public static PasscodeDialogFragment createInstance(
            boolean asConsumed, boolean needInputPasscode,
            PasscodeListener listener, DialogListener dialogListener) {

        PasscodeDialogFragment fragment = new PasscodeDialogFragment();
        fragment.setCancelable(false); // Back key is not effective
        fragment.mAsConsumed = asConsumed;
        fragment.mListener = listener;
        fragment.mNeedInputPasscode = needInputPasscode;
        fragment.mDialogListener = dialogListener;
        return fragment;
    }

    /**
     * Looks up the same class-name tag the static `show` methods use; running pending transactions
     * makes the removal finish before a new copy is added.
     */
    public static void dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        final String TAG = PasscodeDialogFragment.class.getName();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if(fragment instanceof PasscodeDialogFragment) {
            ((PasscodeDialogFragment)fragment).dismissAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * A null listener only dismisses any existing dialog and shows nothing new.
     */
    public static void show(
            FragmentManager fragmentManager,
            boolean isConsumed,
            boolean needInputPasscode,
            PasscodeListener listener) {
        PasscodeDialogFragment.dismiss(fragmentManager);
        if (null != listener) {
            final String TAG = PasscodeDialogFragment.class.getName();

            PasscodeDialogFragment dialog = PasscodeDialogFragment.createInstance(
                    isConsumed, needInputPasscode, listener);
            dialog.show(fragmentManager, TAG);
            // Running the pending transaction makes the dialog findable by its tag as soon as this
            // returns.
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Same as the four-argument `show`, but also passes a `DialogListener` for the cancel button.
     */
    public static void show(
            FragmentManager fragmentManager,
            boolean isConsumed,
            boolean needInputPasscode,
            PasscodeListener listener,
            DialogListener dialogListener) {
        PasscodeDialogFragment.dismiss(fragmentManager);
        if (null != listener) {
            final String TAG = PasscodeDialogFragment.class.getName();

            PasscodeDialogFragment dialog = PasscodeDialogFragment.createInstance(
                    isConsumed, needInputPasscode, listener, dialogListener);
            dialog.show(fragmentManager, TAG);
            fragmentManager.executePendingTransactions();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);

        // The field is always inflated so the OK handler can read it; when no passcode is needed
        // it is never attached and its text stays whatever the layout gives it.
        final EditText input = (EditText) View.inflate(
                getActivity(), R.layout.view_passcode_dialog_edittext, null);
        if (mNeedInputPasscode) {
            builder.setView(input);
        }
        // The title depends on `mAsConsumed`, and the same flag is passed back to the listener on
        // OK.
        builder.setTitle(mAsConsumed ? "キャンセルを押してください" : "消込取り消し")
                .setMessage("スタッフ以外が操作を行うとチケットが無効になります。ご注意ください。")
                .setPositiveButton("OK", (dialog, which) ->
                        mListener.onPasscodeInput(input.getText().toString(), mAsConsumed))
                .setNegativeButton("キャンセル", (dialog, which) -> {
                    // Only the two-listener factory sets `mDialogListener`, so it can be null
                    // here.
                    if (mDialogListener != null) {
                        mDialogListener.onDialogClose();
                    }
                });
        return builder.create();
    }
}
