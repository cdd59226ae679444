/*
 * Shows one image and its caption as a page of the full-screen viewer. It reads an ImageItem from
 * the "images_data" argument that the viewer's pager adapter supplies. It loads that URL into a
 * zoomable PhotoView through the image loader wrapper, with a six-hour cache signature. The view's
 * transition name is set to the URL so shared-element transitions can match it. ImageLoadCallback
 * releases the parent fragment's postponed enter transition whether the load succeeds or fails.
 */
package app.blog.list;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;

import app.databinding2.PhotoDetailFullscreenContentBinding;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * フルスクリーン画像表示フラグメント
 */
public class ImageFragment extends Fragment {

    public PhotoDetailFullscreenContentBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view using data binding.
        this.binding = PhotoDetailFullscreenContentBinding.inflate(inflater,container, false);

        // Retrieve the image for this fragment from the arguments
        ImageItem data = null;
        Bundle arguments = getArguments();
        if(arguments != null){
            data = (ImageItem) arguments.getSerializable("images_data");
        }

        String url = data.url;

        WrapGlide wrapGlide = new WrapGlide(getContext());
        wrapGlide.load(url, new ImageLoadCallback(this));
        wrapGlide.setSignature(WrapGlide.CacheDuration.HOUR_6);
        wrapGlide.clearOnLegacy();
        wrapGlide.into(this.binding.image);

        // Apply a transition name to the ImageView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.binding.image.setTransitionName(data.url);
        }

        PhotoView imageView = this.binding.image;
        imageView.setMaximumScale(4.0f);
        // The maximum scale is set first, so the image can open at 4x, fully zoomed in, with no
        // animation.
        imageView.setScale(4.0f, false);

        this.binding.caption.setText(data.caption);

        return this.binding.getRoot();
    }
}
