package app.blog.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.theoralcigarettes.R;

import app.calendar.ui.BaseFragment;
import app.databinding2.PhotoDetailFullscreenBinding;
import e.a.a.a.j.navigation.callback.TouchGuardExempt;

import java.util.ArrayList;

/**
 * Full-screen pager over the grid's viewer images. It reports its position to the target fragment
 * on each page change and on restore.
 */
public class PhotoViewerFragment extends BaseFragment implements TouchGuardExempt {

    public Fragment targetFragment;
    public int currentPosition = 0;

    public ImagePagerAdapter adapter;
    public PhotoDetailFullscreenBinding binding;

    /**
     * Calls the target's onActivityResult directly. The extra key must match
     * PhotoDetailFragment.onActivityResult.
     */
    public final void returnPosition(int position) {
        Intent intent = new Intent();
        intent.putExtra("photo_hullscreen_item_position",
                position);
        this.targetFragment.onActivityResult(this.getTargetRequestCode(), Activity.RESULT_OK, intent);
    }

    /**
     * The saved page is read back in onCreateView and sent to the target again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_item_position", currentPosition);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation and inflated only once.
        if (binding == null) {
            // Inflate the view using data binding.
            binding = PhotoDetailFullscreenBinding.inflate(inflater, container, false);
        }

        // Retreive the image index from the fragment arguments if they exist and
        Bundle args = getArguments();
        if (args != null) {
            // targetFragment is assigned only when arguments exist, and returnPosition depends on
            // it.
            this.targetFragment = getTargetFragment();
            currentPosition = args.getInt("photo_detail_selecte_item_position");
        }

        // Or, if we have a saved instance state, use that instead
        if (savedInstanceState != null) {
            // A saved position takes priority over the one from the arguments. The enter
            // transition is postponed only on a fresh start.
            currentPosition = savedInstanceState.getInt("current_item_position");
            returnPosition(currentPosition);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Otherwise, if we are running in at least Lollipop (if we haveanimations), defer
            // the enter animation we wait for shared element transitionto finish
            postponeEnterTransition();
        }

        // Set the adapter using the list that was passed in. Note we have to extract this list
        // from the arguments.
        ArrayList<ImageItem> images = new ArrayList<>();
        if (getArguments() != null) {
            images = (ArrayList<ImageItem>) getArguments().getSerializable("image_list");
        }

        // Pages live in this fragment's child fragment manager. That makes this fragment their
        // parent, which ImageLoadCallback relies on.
        this.adapter = new ImagePagerAdapter(this, images);
        binding.photoPager.setAdapter(adapter);
        binding.photoPager.setCurrentItem(currentPosition);
        binding.photoPager.addOnPageChangeListener(new PageChangeListener(this));
        binding.closeIcon.setOnClickListener(new CloseClickListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the enter transition for when the ViewPager is first shown
            setEnterTransition(
                    TransitionInflater.from(getContext())
                            .inflateTransition(R.transition.photo_enter_transition));

            // Set the shared element enter transition for moving between
            // ImageFragments within the ViewPager
            setSharedElementEnterTransition(
                    TransitionInflater.from(getContext())
                            .inflateTransition(R.transition.image_shared_element_transiton));

            // The callback picks the image of the page currently shown.
            setEnterSharedElementCallback(new ViewerSharedElementCallback(this));
        }

        return binding.getRoot();
    }

    public static int getCurrentPosition(PhotoViewerFragment viewer) {
        return viewer.currentPosition;
    }

    public static int setCurrentPosition(PhotoViewerFragment viewer, int position) {
        viewer.currentPosition = position;
        return position;
    }

    public static PhotoDetailFullscreenBinding getBinding(PhotoViewerFragment viewer) {
        return viewer.binding;
    }

    public static void sendPosition(PhotoViewerFragment viewer, int position) {
        viewer.returnPosition(position);
    }

    // Adapter for the view pager
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<ImageItem> images = new ArrayList<>();

        public ImagePagerAdapter(Fragment fragment, ArrayList<ImageItem> images) {
            super(fragment.getChildFragmentManager());

            this.images = images;
        }

        /**
         * Each page is a new ImageFragment that receives its ImageItem under "images_data". The
         * page count is the list size.
         */
        @Override
        public Fragment getItem(int position) {
            ImageItem image = images.get(position);
            ImageFragment fragment = new ImageFragment();

            // Supply the image data as an argument to the fragment,
            // that can be retrieved using getArguments() in the fragment
            Bundle args = new Bundle();
            args.putSerializable("images_data", image);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
