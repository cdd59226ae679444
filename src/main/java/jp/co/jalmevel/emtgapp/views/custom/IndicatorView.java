/*
 * Builds a horizontal row of equally sized indicator items and recolors them to mark one position.
 * Constructors given attributes call loadAttributes, which fills the size and margin fields.
 * setIndicatorSize reads those fields to rebuild the children, and highlightIndicator repaints the
 * children by index. Sizes are read only when items are built, so attributes must be loaded before
 * setIndicatorSize is called.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.theoralcigarettes.R;

public class IndicatorView extends LinearLayout {
    public int indicatorSize;
    /**
     * Pixel values set by loadAttributes; the Context-only constructor leaves them at 0, so its
     * items come out 0 by 0 with no margins.
     */
    public int edgeMargin, itemSpacing, itemWidth, itemHeight;

    public IndicatorView(Context context) {
        super(context, null);
        indicatorSize = 0;
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        indicatorSize = 0;
        loadAttributes(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        indicatorSize = 0;
        loadAttributes(context, attrs, defStyleAttr);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        indicatorSize = 0;
        loadAttributes(context, attrs, defStyleAttr);
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        Context context      = getContext();
        // Existing items are dropped first, so calling again with a new count rebuilds the row
        // rather than appending to it.
        removeAllViews();
        for(int i = 0; i < this.indicatorSize; i++) {
            // Inflating with a null parent discards the layout's own size parameters, so the
            // LayoutParams below decide each item's size.
            ImageView itemView = (ImageView)LayoutInflater.from(context).inflate(R.layout.indicator_item_view, null);
            LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
            // Each item gets the spacing on its right. The first item also gets the edge margin on
            // its left, and the last item has its spacing replaced by the edge margin. With 3
            // items, edge 8 and spacing 4, the margins run 8, item, 4, item, 4, item, 8; a single
            // item gets 8 on both sides.
            layoutParams.rightMargin = itemSpacing;
            if (i == 0) {
                layoutParams.leftMargin = edgeMargin;
            }
            if(i == this.indicatorSize - 1) {
                layoutParams.rightMargin = edgeMargin;
            }
            this.addView(itemView, layoutParams);
        }

    }

    public void highlightIndicator(int currentIndex, boolean highlight) {
        // Indexes at or past the child count change nothing. A negative index passes this check
        // but matches no child, so every item turns gray.
        if(currentIndex < getChildCount()) {
            for(int i = 0; i < this.getChildCount(); i++) {
                View view = this.getChildAt(i);
                if(view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    // Only the item at currentIndex becomes white or black, depending on
                    // highlight; every other item is set to gray, so one call repaints the whole
                    // row.
                    if (i == currentIndex) {
                        if (highlight) {
                            imageView.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.item_white_color)));
                        }
                        else {
                            imageView.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.item_black_color)));
                        }
                    }
                    else {
                        imageView.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.item_gray_color)));
                    }

                }
            }
        }
    }

    /**
     * Dimensions are rounded to whole pixels.
     */
    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr ) {
        // Each dimension falls back to a resource default when its attribute is absent, except the
        // side margin, which defaults to 0.
        TypedArray array = context.obtainStyledAttributes( attrs,
                jp.co.jalmevel.emtgapp.R.styleable.IndicatorView, defStyleAttr, 0 );

        edgeMargin = Math.round(array.getDimension( jp.co.jalmevel.emtgapp.R.styleable.IndicatorView_indicatorSideMargin, 0));
        itemSpacing = Math.round(array.getDimension( jp.co.jalmevel.emtgapp.R.styleable.IndicatorView_indicatorSpacing,
                getResources().getDimension( R.dimen.pager_indicator_default_space_size)));
        itemWidth = Math.round(array.getDimension(jp.co.jalmevel.emtgapp.R.styleable.IndicatorView_indicatorItemWidth,
                getResources().getDimension(R.dimen.pager_indicator_default_item_size) ));
        itemHeight = Math.round(array.getDimension(jp.co.jalmevel.emtgapp.R.styleable.IndicatorView_indicatorItemHeight,
                getResources().getDimension(R.dimen.pager_indicator_default_item_size) ));
        array.recycle();

    }
}
