/*
 * Inflates every XML file found under the layout resource folder and reports all failures at the
 * end instead of stopping at the first one. Each file name is turned into its resource id by
 * reflection on R.layout. Layouts that DataBinderMapperImpl.layoutIds maps to 0 go through the
 * plain inflater. The others go through DataBindingUtil, and every final instance View field of
 * the returned binding must be non-null. The count of bound layouts must match the size of the
 * mapper's table.
 */
package app.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theoralcigarettes.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the app inflates; those the mapper knows come back as their binding with each view it holds. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> faults = new ArrayList<>();
        int bound = 0;
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        for (String file : new File("src/main/res/layout").list()) {
            // For example, "menu_item.xml" becomes the field name "menu_item". A file with no
            // matching R.layout field throws outside the try, so it fails the test at once instead
            // of being collected.
            Field layout = R.layout.class.getField(file.replace(".xml", ""));
            int id = layout.getInt(null);
            try {
                // A 0 from the mapper's table marks a layout that has no binding.
                if (DataBinderMapperImpl.layoutIds.get(id) == 0) {
                    // Passing a parent with attachToRoot false lets layout params resolve against
                    // it without adding the view anywhere.
                    inflater.inflate(id, new FrameLayout(context), false);
                    continue;
                }
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(context), false);
                bound++;
                // Walks from the generated binding class up through its parents and stops before
                // ViewDataBinding, so only the binding's own view fields are checked.
                for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                    for (Field view : type.getDeclaredFields()) {
                        // Final, non-static fields of a View type are the view references the
                        // binding is expected to fill.
                        if (Modifier.isFinal(view.getModifiers()) && !Modifier.isStatic(view.getModifiers())
                                && View.class.isAssignableFrom(view.getType())) {
                            view.setAccessible(true);
                            if (view.get(binding) == null) faults.add(layout.getName() + ": " + view.getName() + " missing");
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Only runtime failures are collected. Reflection's checked exceptions still end
                // the test.
                faults.add(layout.getName() + ": " + e);
            }
        }
        // The message lists one fault per line, so a single run names every broken layout and
        // view.
        assertTrue(String.join("\n", faults), faults.isEmpty());
        // Every layout the table maps to a binding must have been inflated through it once.
        assertTrue(bound == DataBinderMapperImpl.layoutIds.size());
    }
}
