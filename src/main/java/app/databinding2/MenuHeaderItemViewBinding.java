/*
 * Maps the menu header item's two id'd views into a three-slot array and keeps them in fields, and
 * the static inflate method builds the whole binding from the layout with the default component.
 * The public constructor calls mapBindings and the private one casts the slots. Nothing here
 * schedules or executes bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

/**
 * Binding for menu_header_item_view. Slot 0 is the clickable root, 1 the notice title and 2 the
 * badge, selected while there is an unread notice.
 */
public class MenuHeaderItemViewBinding extends BaseLayoutBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.notice_title, 1);
        sViewsWithIds.put(R.id.notification_badge, 2);
    }

    public final TextView noticeTitle;
    public final View notificationBadge;

    public static MenuHeaderItemViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates R.layout.menu_header_item_view into root. The cast to this
        // class holds only if the data binding mapper builds a MenuHeaderItemViewBinding for that
        // layout.
        return ViewDataBinding.<MenuHeaderItemViewBinding>inflateInternal(inflater, R.layout.menu_header_item_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public MenuHeaderItemViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MenuHeaderItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.noticeTitle = (TextView) bindings[1];
        this.notificationBadge = (View) bindings[2];
    }
}
