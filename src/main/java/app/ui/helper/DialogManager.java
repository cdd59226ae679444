/*
 * Keeps at most one tracked dialog on screen. ActiveDialog.show dismisses whatever currentDialog
 * holds and takes its place, and dismissCurrentDialog closes it. DismissHandler clears it when the
 * user closes it. All three lock on INSTANCE and use the dismissed flag, so a dialog already
 * replaced is not cleared again. BuilderImpl wraps the positive and negative buttons to post
 * DialogActionEvent codes 1 and 2 to the shared event bus before the caller's listener runs, and
 * DismissHandler posts code 3.
 */
package app.ui.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.theoralcigarettes.R;

import app.core.provider.GlobalHolder;
import app.core.provider.DialogActionEvent;

public class DialogManager {

    public static final DialogManager INSTANCE = new DialogManager();

    public ActiveDialog currentDialog;

    public void dismissCurrentDialog() {
        synchronized (INSTANCE) {
            if (currentDialog != null) {
                currentDialog.dismissed = true;
                currentDialog.dialog.dismiss();
                currentDialog = null;
            }
        }
    }

    public class ActiveDialog implements Dismissible {
        public AlertDialog dialog;
        /**
         * True once this dialog has stopped being the tracked one; DismissHandler checks it before
         * touching currentDialog.
         */
        public boolean dismissed;

        public ActiveDialog(AlertDialog dialog, EmptyHolder holder) {
            this.dialog = dialog;
        }

        /**
         * The previous dialog is flagged before its dismiss call, so its dismiss handler leaves
         * currentDialog alone when it runs.
         */
        public void show() {
            synchronized (INSTANCE) {
                if (currentDialog != null) {
                    currentDialog.dismissed = true;
                    currentDialog.dialog.dismiss();
                }
                this.dialog.show();
                currentDialog = this;
            }
        }
    }

    /**
     * Builder whose buttons publish an event to GlobalHolder's event bus before running the caller's
     * listener. Dialogs it creates are tracked by DismissHandler.
     */
    public class BuilderImpl extends AlertDialog.Builder {
        public final Context context;

        /**
         * Extra listener that DismissHandler calls after updating the tracking state.
         */
        public DialogInterface.OnDismissListener dismissListener;

        public BuilderImpl(Context context) {
            super(context);
            this.context = context;
        }

        /** The dialog as an ActiveDialog, whose show() makes it the tracked one. */
        public ActiveDialog createActiveDialog() {
            // The dismiss listener must be set before super.create(), which applies the builder's
            // settings to the new dialog; the handler receives its ActiveDialog afterwards.
            DismissListener listener = new DismissHandler(this);
            setOnDismissListener(listener);
            return listener.dialog = new ActiveDialog(super.create(), null);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            // Resolves the text and delegates to the CharSequence overload, so the wrapping
            // happens in one place.
            return setNegativeButton(context.getText(textId), listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            DialogInterface.OnClickListener wrapped = (dialog, which) -> {
                GlobalHolder.holder.events.onNext(new DialogActionEvent(2));
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            };
            super.setNegativeButton(text, wrapped);
            return this;
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            DialogInterface.OnClickListener wrapped = (dialog, which) -> {
                GlobalHolder.holder.events.onNext(new DialogActionEvent(1));
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            };
            super.setPositiveButton(text, wrapped);
            return this;
        }
    }

    /**
     * Built with a plain AlertDialog.Builder, so its buttons post no events and the dialog is
     * never made currentDialog; the cancel button has no listener.
     */
    public static void showCallDialog(Context context, String number, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(number);
        builder.setPositiveButton(R.string.common_make_a_call, listener).setNegativeButton(R.string.common_cancel, null).create().show();
    }

    abstract class DismissListener implements DialogInterface.OnDismissListener {

        public ActiveDialog dialog;

        public DismissListener(EmptyHolder holder) {
        }
    }

    public final BuilderImpl createBuilder(Context context) {
        return new BuilderImpl(context);
    }

}
