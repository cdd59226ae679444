/*
 * Wraps the activity_ticket_modal root. The constructor forwards both arguments to
 * BaseLayoutBinding and declares nothing else.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_ticket_modal; only the root is bound.
 */
public class ActivityTicketModalBinding extends BaseLayoutBinding {
    public ActivityTicketModalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
