/*
 * Moves the home header's tab titles in step with ViewPager drags. While isDragging is set,
 * onPageScrolled slides the title pager and the previous and next titles vertically and
 * cross-fades the current tab against the tab being reached. The target wraps around at either end
 * of the tab list. The header is read and written through HomeTabsFragment's static accessors, and
 * onPageSelected hands the final position back to the fragment.
 */
package app.calendar.ui;

import androidx.viewpager.widget.ViewPager;

import com.theoralcigarettes.R;

public class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	public final HomeTabsFragment fragment;
	/**
	 * Set on a drag and cleared only at idle, so header tracking continues while the pager settles
	 * after release.
	 */
	public boolean isDragging = false;

	public HomePageChangeListener(HomeTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			this.isDragging = false;
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			this.isDragging = true;
			// Both adjacent titles are made fully opaque when a drag begins.
			HomeTabsFragment.getBinding(this.fragment).header.prevTitle.setAlpha(1);
			HomeTabsFragment.getBinding(this.fragment).header.nextTitle.setAlpha(1);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (this.isDragging) {
			int offset = HomeTabsFragment.getBinding(this.fragment).header.pager.getMeasuredHeight();

			boolean isSlideDown;
			float y;
			final float adjacentAlpha;
			final float currentAlpha;
			int targetPosition;
			// ViewPager reports the left page of the pair, so a match means scrolling toward the
			// next tab; e.g. pager height 120 and offset 0.25 give y -30, prev title -150, next
			// title 90, current alpha 0.75 and next alpha 0.25.
			if (HomeTabsFragment.getCurrentPosition(this.fragment) == position) {
				isSlideDown = true;
				y = positionOffset * offset * -1.0F;
				adjacentAlpha = positionOffset;
				currentAlpha = 1.0F - positionOffset;
				targetPosition = HomeTabsFragment.getCurrentPosition(this.fragment) + 1;
				// Past the last tab the target wraps to the first, and before the first it wraps
				// to the last.
				if (targetPosition > HomeTabsFragment.getTabs(this.fragment).size() - 1) {
					targetPosition = 0;
				}
			} else {
				isSlideDown = false;
				currentAlpha = positionOffset;
				adjacentAlpha = 1.0F - positionOffset;
				// Going backward, positionOffset falls from 1 toward 0 as the previous tab
				// arrives, so y grows from 0 to the pager height.
				y = adjacentAlpha * offset;
				targetPosition = HomeTabsFragment.getCurrentPosition(this.fragment) - 1;
				if (targetPosition < 0) {
					targetPosition = HomeTabsFragment.getTabs(this.fragment).size() - 1;
				}
			}

			HomeTabsFragment.getBinding(this.fragment).header.pager.setY(y);
			HomeTabsFragment.getBinding(this.fragment).header.prevTitle.setY(y - offset);
			HomeTabsFragment.getBinding(this.fragment).header.nextTitle.setY(y + offset);
			if (isSlideDown) {
				HomeTabsFragment.getBinding(this.fragment).header.currentTab.setAlpha(currentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.currentBadge.setAlpha(currentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.nextTab.setAlpha(adjacentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.nextBadge.setAlpha(adjacentAlpha);
			} else {
				HomeTabsFragment.getBinding(this.fragment).header.currentTab.setAlpha(currentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.currentBadge.setAlpha(currentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.prevTab.setAlpha(adjacentAlpha);
				HomeTabsFragment.getBinding(this.fragment).header.prevBadge.setAlpha(adjacentAlpha);
			}

			HomeTabsFragment.HomeTab currentTab = HomeTabsFragment.getTabAt(this.fragment, HomeTabsFragment.getCurrentPosition(this.fragment));
			HomeTabsFragment.HomeTab nextTab = HomeTabsFragment.getTabAt(this.fragment, targetPosition);
			// The lock icon fades with whichever of the two tabs is members-only; when both agree,
			// its alpha is left as is.
			if (currentTab.membersOnly != nextTab.membersOnly) {
				if (HomeTabsFragment.getTabAt(this.fragment, HomeTabsFragment.getCurrentPosition(this.fragment)).membersOnly) {
					HomeTabsFragment.getBinding(this.fragment).header.lockIcon.setAlpha(currentAlpha);
				} else {
					HomeTabsFragment.getBinding(this.fragment).header.lockIcon.setAlpha(adjacentAlpha);
				}
			}

			// The members-only title colour is used only when both tabs are members-only.
			if (currentTab.membersOnly && nextTab.membersOnly) {
				HomeTabsFragment.getBinding(this.fragment).header.nextTitle.setTextColor(this.fragment.getResources().getColor(R.color.home_header_layout_center_item_members_only_text_color));
				HomeTabsFragment.getBinding(this.fragment).header.prevTitle.setTextColor(this.fragment.getResources().getColor(R.color.home_header_layout_center_item_members_only_text_color));
			} else {
				HomeTabsFragment.getBinding(this.fragment).header.nextTitle.setTextColor(this.fragment.getResources().getColor(R.color.home_header_layout_center_item_text_color));
				HomeTabsFragment.getBinding(this.fragment).header.prevTitle.setTextColor(this.fragment.getResources().getColor(R.color.home_header_layout_center_item_text_color));
			}

		}
	}

	@Override
	public void onPageSelected(int position) {
		// The selection is committed before the header alpha is reset.
		HomeTabsFragment.selectTabAt(this.fragment, position);
		HomeTabsFragment.resetHeaderAlpha(this.fragment);
	}
}
