/*
 * Holds one FCTopInfo for the home grid with its sizing data: height units, span, row type, item
 * type and scale, plus optional child items. The constructors differ only in whether a scale or
 * children are given. Without a scale, scale equals defaultScale, so hasCustomScale returns false.
 */
package app.blog.list;

import java.util.ArrayList;

import app.calendar.ui.ListItem;
import app.viewmodel.FCTopListViewModel;

/**
 * Wrapper of the home program
 *
 */
public class ContentItem extends ListItem {

	/**
	 * Shared text sizes, 14 and 18, set once when the class loads.
	 */
	public static final int SMALL_TEXT_SIZE;
	public static final int LARGE_TEXT_SIZE;

	static {
		ContentItem.class.getSimpleName();
		SMALL_TEXT_SIZE = Integer.parseInt("14");
		LARGE_TEXT_SIZE = Integer.parseInt("18");
	}

	public FCTopListViewModel.FCTopInfo content;

	public int heightUnits;
	public float defaultScale = 1f;
	public float scale;

	/**
	 * Read by FcTopSpanSizeLookup as the grid span, so it must be between 1 and the grid's column
	 * count.
	 */
	public int spanSize;
	public int rowType;
	public FcTopAdapter.HomeItemType contentType;

	/**
	 * Stays null unless the constructor taking child content is used, so readers must check before
	 * iterating.
	 */
	public ArrayList<? super ListItem> children;

	public ContentItem(FCTopListViewModel.FCTopInfo item, int units, int spanCount, int type, FcTopAdapter.HomeItemType itemType) {
		content = item;
		heightUnits = units;
		spanSize = spanCount;
		rowType = type;
		contentType = itemType;
		scale = defaultScale;
		children = null;
	}

	public ContentItem(FCTopListViewModel.FCTopInfo item, int units, int spanCount, int type, float itemScale, FcTopAdapter.HomeItemType itemType) {
		content = item;
		heightUnits = units;
		spanSize = spanCount;
		rowType = type;
		contentType = itemType;
		scale = itemScale;
		children = null;
	}

	public ContentItem(FCTopListViewModel.FCTopInfo item, int units, int spanCount, int type, FcTopAdapter.HomeItemType itemType, ArrayList<? super ListItem> childContent) {
		content = item;
		heightUnits = units;
		spanSize = spanCount;
		rowType = type;
		contentType = itemType;
		scale = defaultScale;
		children = childContent;
	}

	/**
	 * Exact float comparison: true only when a scale other than defaultScale, which starts at 1,
	 * was passed, such as 1.5 through the second constructor.
	 */
	public boolean hasCustomScale() {
		return scale != defaultScale;
	}
}
