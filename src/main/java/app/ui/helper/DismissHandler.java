package app.ui.helper;

import android.content.DialogInterface;

import app.core.provider.GlobalHolder;
import app.core.provider.DialogActionEvent;

public class DismissHandler extends DialogManager.DismissListener {

    public final DialogManager.BuilderImpl builder;

    public DismissHandler(DialogManager.BuilderImpl builder) {
        // The listener never touches its enclosing manager; the shared instance serves as outer.
        DialogManager.INSTANCE.super(null);
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Published on every dismissal, including ones started by DialogManager itself.
        GlobalHolder.holder.events.onNext(new DialogActionEvent(3));
        synchronized (DialogManager.INSTANCE) {
            DialogManager.ActiveDialog active = dialog;
            // Dialogs already flagged by show or dismissCurrentDialog are skipped, so a newer
            // currentDialog is left alone.
            if (active != null && !active.dismissed) {
                DialogManager.INSTANCE.currentDialog = null;
                active.dismissed = true;
            }
        }
        // The caller's listener runs outside the lock.
        if (builder.dismissListener != null)
            builder.dismissListener.onDismiss(dialogInterface);
    }
}
