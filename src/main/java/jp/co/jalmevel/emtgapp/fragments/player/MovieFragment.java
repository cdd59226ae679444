/*
 * Shows a full-screen video player for a url given in the fragment arguments, with a close toolbar
 * shown only in modal mode. Playback follows visibility: onResume builds a PlayerController, plays
 * mUrl and seeks to mPlayPosition, while onPause resets the controller, keeps its resume position
 * and drops it. The position, modal flag and url survive recreation through Icepick. isClosing is
 * set by close and by the close button and cleared in onStart; while it is set, handleBackPress
 * returns false.
 */
package jp.co.jalmevel.emtgapp.fragments.player;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.calendar.ui.BaseFragment;
import app.databinding2.MovieFullScreenBinding;
import app.databinding2.ViewMovieFragmentToolBarBinding;
import e.a.a.a.j.navigation.callback.BackPressHandler;
import e.a.a.a.j.navigation.player.PlayerController;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import g.logging.LogRegistry;

import icepick.Icepick;
import icepick.State;

import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

public class MovieFragment extends BaseFragment implements BackPressHandler {

    public final String TAG = MovieFragment.class.getSimpleName();

    public MovieFullScreenBinding binding;

    // Player
    public PlayerController player = null;
    /**
     * Kept in milliseconds across pause and recreation, and passed straight to seekTo.
     */
    @State
    public long mPlayPosition = 0; // msec.ミリ秒

    @State
    public boolean mIsModal = true;

    @State
    public String mUrl = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogRegistry.forest.logDebug("onConfigurationChanged", new Object[0]);
        super.onConfigurationChanged(newConfig);
        Resources rsc = getResources();
        // Landscape zooms to fill the screen, cropping as needed; portrait fits the whole frame.
        if (rsc.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        else
            binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = MovieFullScreenBinding.inflate(inflater, container, false);
        MovieToolBar toolBar = binding.toolBar;
        ViewMovieFragmentToolBarBinding toolBarBinding = toolBar.getViewMovieToolBar();

        // Retrieve arguments
        Bundle arg = getArguments();
        if (arg != null) {
            // Arguments are read first; saved state restored afterwards overwrites mUrl and
            // mIsModal with their saved values.
            mUrl = arg.getString("load_url", "");
            mIsModal = arg.getBoolean("is_modal", true);
        }
        // Visibility follows the argument value, since the saved state is restored only after this
        // line.
        toolBar.setVisibility((mIsModal) ? View.VISIBLE : View.GONE);

        // With no url the fragment closes right away, but the view is still built and returned.
        if (TextUtils.isEmpty(mUrl)) {
            close();
        } else {
            if (savedInstanceState != null)
                Icepick.restoreInstanceState(this, savedInstanceState);

            Resources rsc = getResources();
            if (rsc.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }

        // Does the same as close().
        toolBarBinding.closeButton.setOnClickListener((view) -> {
            LogRegistry.forest.logDebug("tap close button", new Object[0]);
            isClosing = true;
            if (mIsModal) {
                getActivity().onBackPressed();
            } else {
                navigateBack();
            }
        });

        // Runs whatever the url check did, so restored values also apply when the fragment is
        // closing.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        LogRegistry.forest.logDebug("onDestroy", new Object[0]);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogRegistry.forest.logDebug("onPause", new Object[0]);

        if (player != null) {
            player.reset();
            // The position is read after reset() and kept in mPlayPosition; clearing player makes
            // onResume build a new controller.
            mPlayPosition = player.resumePosition;
            LogRegistry.forest.logDebug("position:" + mPlayPosition + " MovieFragment:" + this, new Object[0]);
            player = null;
        }
    }

    @Override
    public void onResume() {
        LogRegistry.forest.logDebug("onResume", new Object[0]);
        super.onResume();

        // 画面が表示されている時だけ再生するので、onResume で再生
        if (player == null) player = new PlayerController(getContext());
        player.play(getContext(), binding.playerView, mUrl, false, false);
        // 直前まで見ていた位置へシークさせる
        SimpleExoPlayer exoPlayer = player.player;
        if (exoPlayer != null) {
            // Jumps to the saved position, which is 0 on first show.
            exoPlayer.seekTo(mPlayPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogRegistry.forest.logDebug("onSaveInstanceState", new Object[0]);
        super.onSaveInstanceState(outState);
        // Writes the three @State fields through MovieFragment$$Icepick.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogRegistry.forest.logDebug("onStart", new Object[0]);
        // Clearing the flag lets back presses be handled again after the fragment comes back.
        isClosing = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogRegistry.forest.logDebug("onStop", new Object[0]);
    }

    /// BackPressHandler callback
    public boolean isClosing = false;

    @Override
    public boolean handleBackPress() {
        return !isClosing;
    }

    /**
     * Marks the fragment as closing, then either sends a back press to the activity when modal or
     * navigates back; the flag is set first so handleBackPress returns false for that back press.
     */
    public void close() {
        isClosing = true;
        if (mIsModal) {
            getActivity().onBackPressed();
        } else {
            navigateBack();
        }
    }

}
