/*
 * One cell of the photo grid: an image URL, its grid position, a cell type, a row span and a
 * column span (stored in spanSize). A vertical stack cell also holds a list of child cells. Both
 * constructors set the same fields, but only the second sets children; the first leaves it null.
 * Both start currentScale at the base scale of 1.0.
 */
package app.blog.list;

import java.util.ArrayList;

import app.calendar.ui.ListItem;

public class PhotoItem extends ListItem {

    public PhotoDetailAdapter.PhotoDetailType type;
    public String url;
    public int position;
    public int spanSize;
    public int rowSpan;
    public float currentScale = 1.0f;
    public float scale = 1.0f;
    public ArrayList<? super ListItem> children = null;

    public PhotoItem(String file, int position, int rowSpan, int colSpan, PhotoDetailAdapter.PhotoDetailType type) {
        this.url = file;
        this.position = position;
        this.type = type;
        this.rowSpan = rowSpan;
        this.spanSize = colSpan;
        this.currentScale = this.scale;
        this.children = null;
    }

    public PhotoItem(
            String file, int pos, int rowSpan, int colSpan, PhotoDetailAdapter.PhotoDetailType type, ArrayList<? super ListItem> children) {

        this.url = file;
        this.position = pos;
        this.type = type;
        this.rowSpan = rowSpan;
        this.spanSize = colSpan;
        this.currentScale = this.scale;
        this.children = children;
    }

    /**
     * True once currentScale differs from the base scale; the floats are compared exactly.
     */
    public boolean isZoomed() {

        return this.currentScale != this.scale;
    }
}
