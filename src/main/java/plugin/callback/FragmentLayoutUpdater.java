/*
 * Runnable wrapper so that calling updateLayout on the held fragment can be handed to any executor
 * as a task.
 */
package plugin.callback;

import jp.quatedor.emtghelperlib.EmtgFragment;

public class FragmentLayoutUpdater implements Runnable {

    public final EmtgFragment fragment;

    public FragmentLayoutUpdater(EmtgFragment target) {
        fragment = target;
    }

    @Override
    public void run() {
        fragment.updateLayout();
    }
}
