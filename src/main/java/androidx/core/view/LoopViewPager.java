/*
 * Makes a ViewPager wrap around in two ways: it wraps the caller's adapter in LoopAdapter, which
 * repeats the pages over count × LOOPS × 2 positions, and it starts in the middle of that run.
 * Page indexes coming in through setCurrentItem become the nearest repeated position through
 * toLoopPosition. Positions going out to page change listeners are reduced back with position %
 * pageCount(). pageCount() reads the wrapped adapter, so it depends on setAdapter always
 * installing a LoopAdapter.
 */
package androidx.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager whose pages wrap around: swiping past the last page shows the first again. The adapter
 * is laid out over a long run of repeated positions; setCurrentItem and the page change listeners
 * use the adapter's own positions. With fewer than three pages it is a plain ViewPager.
 */
public class LoopViewPager extends ViewPager {
    /** Rounds of the adapter's pages on each side of the start position. */
    public static final int LOOPS = 1000;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The caller's adapter is never handed to ViewPager directly, and null stays null so the
        // pager can be cleared.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        if (adapter != null && adapter.getCount() >= 3) {
            // Example: 5 pages give 10000 positions. 5000 is both the midpoint and a multiple of
            // 5, so the pager opens on page 0 with 5000 positions of room each way.
            super.setCurrentItem(adapter.getCount() * LOOPS, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toLoopPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toLoopPosition(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Math.max keeps the divisor at least 1, so with no adapter or no pages the
                // modulus is never by zero. Offsets pass through unchanged.
                listener.onPageScrolled(position % Math.max(pageCount(), 1), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position % Math.max(pageCount(), 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public final int pageCount() {
        // The cast holds because setAdapter wraps every non-null adapter.
        return getAdapter() == null ? 0 : ((LoopAdapter) getAdapter()).adapter.getCount();
    }

    /**
     * The position nearest to the current one that shows the given page, so going from the first
     * page to the last moves one page back.
     */
    public final int toLoopPosition(int item) {
        int count = pageCount();
        if (count < 3) {
            return item;
        }
        int current = getCurrentItem();
        // Adding count before the second % turns Java's negative remainder into 0..count-1.
        // Example: with count 5, current 5000 and item 4, (4 − 5000) % 5 is −1, so steps is 4.
        // That is over 2 and becomes −1, giving 4999, which shows page 4.
        int steps = ((item - current) % count + count) % count;
        // With an even count, a tie of exactly count/2 stays forward.
        if (steps > count / 2) {
            steps -= count;
        }
        return current + steps;
    }

    /**
     * Shows page (position % count) of the wrapped adapter at each position. A page is handed back
     * to the wrapped adapter only when no position holds it any more.
     */
    public static class LoopAdapter extends PagerAdapter {
        public final PagerAdapter adapter;
        /**
         * Counts how many live positions currently hold each object returned by the wrapped
         * adapter, keyed by that object's equals and hashCode.
         */
        public final Map<Object, Integer> holders = new HashMap<>();

        public LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // Fewer than three pages are shown as they are, with no repetition, matching the plain
            // case in setAdapter and toLoopPosition.
            return count < 3 ? count : count * LOOPS * 2;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            // Begin and end of each batch are forwarded so the wrapped adapter sees the same
            // bracket around its instantiate and destroy calls.
            adapter.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The wrapped adapter only sees page indexes; position 5003 with 5 pages asks for page
            // 3.
            Object item = adapter.instantiateItem(container, position % adapter.getCount());
            Integer count = holders.get(item);
            holders.put(item, count == null ? 1 : count + 1);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each destroy lowers the count set by instantiateItem, and the wrapped adapter is
            // asked to destroy only when the last holder lets go.
            int count = holders.get(object) - 1;
            if (count > 0) {
                holders.put(object, count);
                return;
            }
            holders.remove(object);
            adapter.destroyItem(container, position % adapter.getCount(), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The position is reduced the same way as in instantiateItem, so the wrapped adapter
            // always gets a page index.
            adapter.setPrimaryItem(container, position % adapter.getCount(), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
