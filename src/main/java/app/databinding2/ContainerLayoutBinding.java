/*
 * Abstract binding that holds one LinearLayout, the container, set once in the constructor; it has
 * no inflate helper, so callers pass the views in.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
    public final LinearLayout container;

    public ContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
