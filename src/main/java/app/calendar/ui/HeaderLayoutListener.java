/*
 * On the header's next layout, places the container its own height above rest and animates it down
 * to 0 over 750 ms. It then removes the fragment's stored listener and clears that reference, so
 * the slide runs once.
 */
package app.calendar.ui;

import android.view.ViewTreeObserver;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final HomeTabsFragment fragment;
	public HeaderLayoutListener(HomeTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		HomeTabsFragment.getBinding(this.fragment).header.container.setTranslationY(HomeTabsFragment.getBinding(this.fragment).header.container.getHeight() * -1);
		HomeTabsFragment.getBinding(this.fragment).header.container.animate().translationY(0.0F).setDuration(750L).start();
		HomeTabsFragment.getBinding(this.fragment).header.container.getViewTreeObserver().removeOnGlobalLayoutListener(HomeTabsFragment.getLayoutListenerOf(this.fragment));
		HomeTabsFragment.setLayoutListener(this.fragment, null);
	}
}
