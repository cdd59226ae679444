/*
 * Contract for one method that receives an Android Context and returns nothing.
 */
package e.a.a.a.j.navigation.callback;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
