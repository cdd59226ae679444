/*
 * Builds a grid list item whose column span, row span and aspect ratio come from its 1-based
 * position and its layout type. Both constructors first set spans to 1 and the ratio to
 * defaultScale, then call setLayoutForPosition, which only overrides those defaults for chosen
 * slots. Positions up to 13 use a fixed table, and later positions repeat an 18-slot pattern.
 * isScaled reports whether the ratio left its default.
 */
package app.blog.list;

import java.util.ArrayList;

import app.blog.list.TopAdapter.HomeContentType;
import app.calendar.ui.ListItem;
import app.viewmodel.TopListViewModel;

@SuppressWarnings("unused")
public class HomeItem extends ListItem {
    static final String TAG = HomeItem.class.getSimpleName();

    /**
     * Number of leading positions with a fixed layout.
     */
    public static final int PREFIX_COUNT = Integer.parseInt("13");
    /**
     * Length of the repeating layout pattern after the leading positions.
     */
    public static final int CYCLE_LENGTH = Integer.parseInt("18");

    /**
     * Default scale factor is 1.0f.
     */
    public float defaultScale = 1.0f;
    /**
     * 1-based index.
     */
    public int position;
    public int columnSpan;
    public int rowSpan;
    public float aspectRatio;
    /**
     * Stays null when the three-argument constructor is used; only the four-argument constructor
     * fills it.
     */
    public ArrayList<? super ListItem> children;

    public TopListViewModel.TopInfo content;
    public HomeContentType layoutType;

    public HomeItem(TopListViewModel.TopInfo content, int id, HomeContentType layoutType) {
        super();

        this.content = content;
        this.position = id;
        this.layoutType = layoutType;
        this.columnSpan = 1;
        this.rowSpan = 1;
        // Field initializers run before the constructor body, so defaultScale is already 1.0f
        // here.
        this.aspectRatio = defaultScale;
        this.children = null;

        // Must follow the default assignments above, because the layout step only overwrites some
        // fields and relies on the 1x1 defaults for every other slot.
        setLayoutForPosition(position);
    }

    public HomeItem(TopListViewModel.TopInfo content, int id, HomeContentType layoutType, ArrayList<? super ListItem> children) {
        super();

        this.content = content;
        this.position = id;
        this.layoutType = layoutType;
        this.columnSpan = 1;
        this.rowSpan = 1;
        this.aspectRatio = defaultScale;
        this.children = children;

        setLayoutForPosition(position);
    }

    /**
     * Being final, this call from the constructors cannot reach a subclass override. It never
     * resets spans, so calling it again only adds overrides to the current values.
     */
    public final void setLayoutForPosition(int id) {
        if (id > PREFIX_COUNT) {
            final int cycleLength = CYCLE_LENGTH;
            // Maps later positions onto slots 1 to 18. For id 14, (14-13)%18 gives slot 1. For id
            // 31, the result is 0 and becomes slot 18. For id 44, the result is 31%18, which is
            // slot 13, so the item spans 2x2.
            int positionInGroup = (id - PREFIX_COUNT) % cycleLength;
            if (positionInGroup == 0) {
                positionInGroup = cycleLength;
            }
            switch (positionInGroup) {
                case 4:
                case 14: {
                    // Only vertical content becomes one column by two rows; other types keep their
                    // 1x1 defaults for slots 4 and 14.
                    if (layoutType != HomeContentType.HOME_VERTICAL_CONTENT) {
                        break;
                    }
                    this.columnSpan = 1;
                    this.rowSpan = 2;
                } break;
                case 6:
                case 13: {
                    this.columnSpan = 2;
                    this.rowSpan = 2;
                } break;
                default: {
                } break;
            }
        } else {
            // Ids of 13 or less that match no case, including 0 or negative values, keep the 1x1
            // defaults.
            switch (id) {
                case 1: {
                    // Position 1 is the only case that changes aspectRatio, so as constructed it
                    // is the only item for which isScaled returns true.
                    final float WIDE_CONTENT_TO_HORIZONTAL_ASPECT_RATIO = 1.68f;
                    this.columnSpan = 3;
                    this.aspectRatio = WIDE_CONTENT_TO_HORIZONTAL_ASPECT_RATIO;
                } break;
                case 3:
                case 5:
                case 12: {
                    this.columnSpan = 2;
                    this.rowSpan = 1;
                } break;
                case 6: {
                    this.columnSpan = 2;
                    this.rowSpan = 2;
                } break;
                case 7: {
                    if (layoutType != HomeContentType.HOME_VERTICAL_CONTENT) {
                        break;
                    }

                    this.columnSpan = 1;
                    this.rowSpan = 2;
                } break;
            }
        }
    }

    public boolean isScaled() {
        // Uses exact float comparison; both fields are public, so a later outside change to either
        // can also change the result.
        return this.aspectRatio != this.defaultScale;
    }
}
