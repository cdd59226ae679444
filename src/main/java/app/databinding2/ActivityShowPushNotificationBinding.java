/*
 * For activity_show_push_notification, construction hands the component and root view to
 * BaseLayoutBinding and adds no fields.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_show_push_notification; only the root is bound.
 */
public class ActivityShowPushNotificationBinding extends BaseLayoutBinding {
    public ActivityShowPushNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
