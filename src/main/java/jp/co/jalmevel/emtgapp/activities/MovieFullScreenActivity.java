/*
 * Plays a movie URL full screen inside a MovieFragment placed in the wide_over_layer container,
 * sliding in from the bottom and sliding out when it finishes. On a fresh start the URL comes from
 * the launch intent. On recreation it comes from Icepick-saved state, and the fragment manager may
 * already hold the fragment. onCreate either reuses that fragment, or removes a stale tagged one
 * and adds a new one tagged with its class name. Lifecycle callbacks log their names through the
 * registry's forest, and the back key finishes the whole activity.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.theoralcigarettes.R;

import app.databinding2.ActivityMovieFullScreenBinding;
import app.ui.TouchGuardActivity;

import icepick.Icepick;
import icepick.State;

import jp.co.jalmevel.emtgapp.fragments.player.MovieFragment;

import g.logging.LogRegistry;

public class MovieFullScreenActivity extends TouchGuardActivity {

    public static final String TAG = MovieFullScreenActivity.class.getSimpleName();

    /**
     * Obtained during construction, before onCreate, and used for every fragment lookup and
     * transaction below.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    public MovieFragment movieFragment;
    @State
    public String mUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogRegistry.forest.logError("onCreate", new Object[0]);
        ActivityMovieFullScreenBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_movie_full_screen);
        if (bundle == null) {
            Intent intent = getIntent();
            // Without an intent there is no URL to play, so the activity finishes before any
            // fragment is added.
            if (intent == null) {
                LogRegistry.forest.logDebug(TAG, new Object[]{"onCreate intent is null error"});
                finish();
                return;
            }
            this.mUrl = intent.getStringExtra("extra_movie_url");
        } else {
            Icepick.restoreInstanceState(this, bundle);
            // Looks the fragment up by the class-name tag used when adding it, so this finds the
            // fragment that the fragment manager restored.
            this.movieFragment = (MovieFragment) this.fragmentManager.findFragmentByTag(MovieFragment.class.getName());
        }
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none_fade);
        // When the container already holds a MovieFragment, as after recreation, that fragment is
        // kept and nothing new is added.
        if (this.fragmentManager.findFragmentById(R.id.wide_over_layer) instanceof MovieFragment) {
            StringBuilder sb = new StringBuilder();
            sb.append("MovieFragment re use : ");
            sb.append(this.movieFragment);
            LogRegistry.forest.logError(sb.toString(), new Object[0]);
            return;
        }
        MovieFragment oldFragment = this.movieFragment;
        // A tagged fragment that is not in the container is removed first, so the new fragment
        // does not sit beside a leftover instance.
        if (oldFragment != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("MovieFragment delete : ");
            sb.append(this.movieFragment);
            LogRegistry.forest.logDebug(sb.toString(), new Object[0]);
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.remove(oldFragment);
            transaction.commit();
        }
        MovieFragment newFragment = new MovieFragment();
        Bundle arguments = new Bundle();
        arguments.putString("load_url", this.mUrl);
        // The URL travels to the fragment as load_url along with is_modal true; a null mUrl is
        // passed on as it is.
        arguments.putBoolean("is_modal", true);
        newFragment.setArguments(arguments);
        this.movieFragment = newFragment;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.add(R.id.wide_over_layer, this.movieFragment, this.movieFragment.getClass().getName());
        // The fragment is added to the back stack, but onBackPressed finishes the activity instead
        // of popping it.
        transaction.addToBackStack(null);
        transaction.commit();
        StringBuilder sb = new StringBuilder();
        sb.append("MovieFragment start : ");
        sb.append(this.movieFragment);
        LogRegistry.forest.logError(sb.toString(), new Object[0]);
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, MovieFullScreenActivity.class);
        intent.putExtra("extra_movie_url", url);
        return intent;
    }

    @Override
    public void onDestroy() {
        LogRegistry.forest.logError("onDestroy", new Object[0]);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogRegistry.forest.logError("onPause", new Object[0]);
        super.onPause();
        // The exit animation is set only when the activity is finishing, so pausing for another
        // screen keeps the default transition.
        if (isFinishing()) {
            overridePendingTransition(R.anim.none_fade, R.anim.slide_out_bottom);
        }
    }

    @Override
    public void onResume() {
        LogRegistry.forest.logError("onResume", new Object[0]);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        LogRegistry.forest.logError("onSaveInstanceState", new Object[0]);
        super.onSaveInstanceState(bundle);
        // Called after super, so Icepick's field is written into the same bundle the framework has
        // already filled.
        Icepick.saveInstanceState(this, bundle);
    }

    @Override
    public void onStop() {
        LogRegistry.forest.logError("onStop", new Object[0]);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
