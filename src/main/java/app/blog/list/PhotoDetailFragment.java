/*
 * Shows one post's title, formatted date and a three-column photo grid, and opens a full-screen
 * viewer when a photo is tapped. newInstance packs title, date and images into arguments, and
 * onCreateView reads them back. It inflates the binding once and reuses it afterwards, then lays
 * the images out in an 18-slot repeating pattern of large, stacked, single and empty cells and
 * fills the adapter. viewerImages keeps the placed images in grid order for the viewer. showViewer
 * hands that list and a start index to the viewer, which reports the current page back through
 * onActivityResult under request code 10001.
 */
package app.blog.list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theoralcigarettes.R;

import app.calendar.ui.BaseFragment;
import app.calendar.ui.ListItem;
import app.databinding2.PhotoContentDetailBinding;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import common.text.StringUtils;
import g.logging.LogRegistry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PhotoDetailFragment extends BaseFragment implements VisibilityToggle {

    private static final String TAG = PhotoDetailFragment.class.getSimpleName();

    /**
     * Filled from the arguments in onCreateView; date is shown reformatted when it parses.
     */
    public String title;
    public String date;

    public PhotoDetailAdapter adapter;
    public PhotoContentDetailBinding binding;
    /**
     * Replaced by a new 3-span grid manager on every onCreateView.
     */
    public RecyclerView.LayoutManager layoutManager = null;

    /**
     * Empty grid slots in the current pass, from slots 3 and 11 of each 18; it offsets the start
     * passed to nextPosition so later images move past the gap.
     */
    public int spacerCount = 0;
    public ArrayList<? super ListItem> items = new ArrayList<>();
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Images in the order the viewer pages through them. A spacer slot adds none, a large or
     * single cell adds one, and a stacked cell adds up to two.
     */
    public ArrayList<ImageItem> viewerImages = new ArrayList<>();

    /**
     * Grid position to the index of the last item in the pass's temporary list when that position
     * was handled; a spacer records the previous item's index, or -1 if none exists yet.
     */
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Viewer index of the tapped photo: showViewer sets it to position - 1, and the viewer's page
     * report in onActivityResult replaces it.
     */
    public int selectedPosition = 0;

    public View.OnLayoutChangeListener layoutListener;
    public ItemSelectionListener adapterListener;

    /**
     * Title, date and images go under the same keys that onCreateView reads back; the image list
     * is stored as a Serializable ArrayList.
     */
    public static PhotoDetailFragment newInstance(String title, String date, ArrayList<ImageItem> images) {
        PhotoDetailFragment fragment = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putString("photo_detail_title", title);
        args.putString("photo_detail_date", date);
        args.putSerializable("photo_detail_images", images);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The layout listener and click forwarder are made once per instance, so onViewCreated can
     * remove and re-add the very same listener object.
     */
    public PhotoDetailFragment() {
        this.layoutManager = null;
        this.adapter = null;
        this.spacerCount = 0;
        this.items = new ArrayList<>();
        this.images = new ArrayList<>();
        this.viewerImages = new ArrayList<>();
        this.positionMap = new HashMap<Integer, Integer>();
        this.selectedPosition = 0;
        this.layoutListener = new ScrollToNextOnLayoutListener(this);
        this.adapterListener = new ItemClickForwarder(this);
    }

    /**
     * Reads the mapped Integer through its string form, and an empty string gives 0. The position
     * must have been put in positionMap during the last layout pass.
     */
    public static int getMappedPosition(PhotoDetailFragment fragment, int position) {
        String value = fragment.positionMap.get(position).toString();
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogRegistry.forest.logDebug("savedInstanceState=" + savedInstanceState, new Object[0]);
        Bundle args = getArguments();
        if (args != null) {
            this.title = args.getString("photo_detail_title");
            this.date = args.getString("photo_detail_date");
            this.images =
                    (ArrayList<ImageItem>) args.getSerializable(
                            "photo_detail_images");
        }

        // The binding outlives the view, so on re-creation its old root is detached from its
        // former parent instead of being inflated again. Title, date and the close listener are
        // therefore set only on first inflation.
        if (this.binding == null) {
            this.binding = PhotoContentDetailBinding.inflate(inflater, container, false);
            this.binding.title.setText(this.title);

            // 日付を「yyyy.MM.dd 曜日」形式で表示する。解析できなければそのまま表示
            TextView dateView = this.binding.startTime;
            // A null or empty date is shown as it is.
            if (TextUtils.isEmpty(this.date)) {
                dateView.setText(this.date);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Example: "2020-03-05 10:20:30" becomes "2020/03/05 10:20:30" and parses, and is
                // then shown as "2020.03.05 THU". Text that does not fit the pattern throws
                // ParseException and is shown unchanged.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.ENGLISH);
                try {
                    Date parsed = format.parse(this.date.replace("-", "/"));
                    // The same formatter is reused for output by switching its pattern after
                    // parsing.
                    format.applyPattern("yyyy.MM.dd EEE");
                    builder.append(format.format(parsed).toUpperCase());
                } catch (ParseException e) {
                    builder.clear();
                    builder.append(this.date);
                }
                dateView.setText(builder);
            }

            this.binding.closeIcon.setOnClickListener(new DetailCloseClickListener(this));
        } else {
            // Clear
            ViewGroup parent = (ViewGroup) this.binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(this.binding.getRoot());
            }
        }

        if (savedInstanceState == null) {
            LogRegistry.forest.logDebug("fragment start!", new Object[0]);
        } else {
            LogRegistry.forest.logDebug("fragment resume!", new Object[0]);
        }

        RecyclerView recyclerView = this.binding.recyclerView;
        // PhotoSpanSizeLookup, given this fragment, decides how many of the 3 spans each item
        // takes.
        this.layoutManager = new GridLayoutManager(getContext(), 3);

        ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new PhotoSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        // Made only when missing; onDestroyView nulls it, so each new view gets a fresh adapter
        // wired to the kept items list and click forwarder.
        if (this.adapter == null) {
            this.adapter =
                    new PhotoDetailAdapter(
                            this.getContext(),
                            inflater,
                            this
                    );
            this.adapter.columns = 3;
            this.adapter.setItems(this.items);
            this.adapter.itemListener = this.adapterListener;
            this.binding.recyclerView.setAdapter(this.adapter);
        }

        // The layout is rebuilt from images on every call: counters, map, adapter and viewer list
        // are cleared first so repeated calls do not append duplicates.
        if (this.images != null) {
            this.spacerCount = 0;
            this.items.clear();
            this.positionMap.clear();
            this.adapter.clearItems();
            this.viewerImages.clear();

            ArrayList<ListItem> tempItems = new ArrayList<>();

            for (int i = 0; i < this.images.size(); i++) {
                // items stays empty until the loop ends, so the start offset passed here is just
                // spacerCount; the returned position picks the cell shape below.
                int position =
                        StringUtils.nextPosition(tempItems, this.items.size() + this.spacerCount, 1);
                // 18枠を1周期として配置パターンを決める
                switch (position % 18) {
                    case 1:
                    case 12:
                        // A large cell spans 2 rows and 2 columns.
                        tempItems.add(new PhotoItem(this.images.get(i).url, position, 2, 2,
                                PhotoDetailAdapter.PhotoDetailType.PHOTO_DETAIL_LARGE_CONTENT));

                        this.viewerImages.add(this.images.get(i));
                        break;
                    case 2:
                    case 10:
                        // 縦2枚
                        ArrayList<ListItem> childs = new ArrayList<>();
                        childs.add(new PhotoItem(this.images.get(i).url, position, 1, 1,
                                PhotoDetailAdapter.PhotoDetailType.PHOTO_DETAIL_NORMAL_CONTENT));
                        this.viewerImages.add(this.images.get(i));

                        // The second child is added only if another image exists, so the stack's
                        // column span, childs.size(), is 1 or 2.
                        if (i + 1 < this.images.size()) {
                            childs.add(new PhotoItem(this.images.get(i + 1).url, position + 1, 1, 1,
                                    PhotoDetailAdapter.PhotoDetailType.PHOTO_DETAIL_NORMAL_CONTENT));
                            this.viewerImages.add(this.images.get(i + 1));
                        }

                        tempItems.add(new PhotoItem(this.images.get(i).url, position, 1, childs.size(),
                                PhotoDetailAdapter.PhotoDetailType.PHOTO_DETAIL_VERTICAL_CONTENT, childs));
                        break;
                    case 3:
                    case 11:
                        // Nothing is added for this iteration; the larger spacerCount shifts the
                        // next nextPosition call past this slot.
                        this.spacerCount++;
                        break;
                    default:
                        tempItems.add(new PhotoItem(this.images.get(i).url, position, 1, 1,
                                PhotoDetailAdapter.PhotoDetailType.PHOTO_DETAIL_NORMAL_CONTENT));
                        this.viewerImages.add(this.images.get(i));
                        break;
                }

                // Recorded for every slot, spacers included, so getMappedPosition finds each
                // position handled in this pass.
                this.positionMap.put(position, tempItems.size() - 1);
            }

            // Items go into the fragment list and the adapter together, and only when the pass
            // placed something.
            if (!tempItems.isEmpty()) {
                this.items.addAll(tempItems);
                this.adapter.addItems(tempItems);
                this.binding.recyclerView.invalidate();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The exit transition is inflated only once and kept across view re-creation.
            if ((Transition) this.getExitTransition() == null) {
                this.setExitTransition(
                        TransitionInflater.from(this.getContext())
                                .inflateTransition(R.transition.photo_exit_transition));
            }

            this.setExitSharedElementCallback(new DetailSharedElementCallback(this));

            // The enter transition waits until a later startPostponedEnterTransition call.
            postponeEnterTransition();
        }

        return this.binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogRegistry.forest.logDebug("onResume", new Object[0]);
    }

    @Override
    public void onStart() {
        super.onStart();

        LogRegistry.forest.logDebug("onStart", new Object[0]);
    }

    /**
     * Saves nothing; on re-creation the layout is rebuilt from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Drops the adapter and its listener so the next onCreateView builds a new one; binding, items
     * and images are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogRegistry.forest.logDebug("onDestroyView", new Object[0]);

        if (this.adapter != null) {
            this.adapter.itemListener = null;
            this.adapter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removing before adding leaves one registration when the retained binding's view is
        // created again.
        this.binding.recyclerView.removeOnLayoutChangeListener(this.layoutListener);
        this.binding.recyclerView.addOnLayoutChangeListener(this.layoutListener);
    }

    /**
     * Grid positions run one ahead of viewer indexes, so position 5 opens viewer image 4. The
     * viewer is added with this fragment as its target under request code 10001 and goes on the
     * back stack, so back closes it. On Lollipop and later the tapped view becomes the shared
     * element, matched by its transition name.
     */
    public static void showViewer(PhotoDetailFragment fragment, View view, int position) {
        fragment.selectedPosition = position - 1;
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

        Fragment viewerFragment = new PhotoViewerFragment();
        viewerFragment.setTargetFragment(fragment, 10001);
        Bundle args = new Bundle();
        args.putSerializable("image_list", fragment.viewerImages);
        args.putInt("photo_detail_selecte_item_position", fragment.selectedPosition);
        viewerFragment.setArguments(args);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transaction.setReorderingAllowed(true);
            transaction
                    .addSharedElement(view, view.getTransitionName());
        }
        // add, not replace, keeps this grid's view in place beneath the viewer.
        transaction.add(R.id.wide_over_layer, viewerFragment, PhotoViewerFragment.class.getSimpleName());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Static accessors expose this fragment's fields to other classes.
     */
    public static View.OnLayoutChangeListener getLayoutListener(PhotoDetailFragment fragment) {
        return fragment.layoutListener;
    }

    public static PhotoContentDetailBinding getBinding(PhotoDetailFragment fragment) {
        return fragment.binding;
    }

    public static int getSelectedPosition(PhotoDetailFragment fragment) {
        return fragment.selectedPosition;
    }

    public static PhotoDetailAdapter getAdapter(PhotoDetailFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView.LayoutManager getLayoutManager(PhotoDetailFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Takes the viewer's reported page, or 0 when the extra is missing, as the new
     * selectedPosition; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        switch (requestCode) {
            case 10001:
                int position = data.getIntExtra("photo_hullscreen_item_position", 0);
                this.selectedPosition = position;
                break;
        }
    }

    /**
     * Both interface methods have no effect here.
     */
    @Override
    public void show() {
    }

    @Override
    public void setVisible(boolean isVisible) {
    }
}
