/*
 * Base list screen that inflates a RecyclerView layout with an optional header and footer, wires
 * in an adapter and the helper listeners, and keeps the page counter and the isLoading and
 * isRefreshing flags those helpers read and write. Pull-to-refresh goes through RefreshListener
 * into showRefreshing and onSwipeRefresh, reaching the end of the list goes through ScrollTracker
 * into tryStartLoading, and hideRefreshing ends either kind of load. Movie auto-play depends on
 * this fragment being the current page and on the saved auto-play preference matching the network,
 * as checked in updateNetworkState and applyNetworkState. The current-page flag and the adapter's
 * visibility state survive recreation through the saved-instance Bundle.
 */
package app.calendar.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ticket.web.BaseWebFragment;
import app.data.AppPreferences;
import app.data.AppPreferences.AutoPlayMode;
import app.databinding2.FragmentRecyclerBaseBinding;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import e.a.a.a.j.navigation.callback.ViewVisibilityContract;
import e.a.a.a.j.navigation.callback.VisibilityToggle;
import e.a.a.a.j.navigation.player.PlayerController;

import common.text.StringUtils;

/**
 * 带RecyclerView的基础Fragment，管理分页、刷新状态以及Movie的自动播放。
 * @see UrlFragment
 */
public class ListFragment extends UrlFragment
        implements VisibilityToggle, ViewVisibilityContract {

    public static final String TAG = "w";
    public AppPreferences preferences;
    public AutoPlayMode autoPlayMode;
    public WebView webView;
    public FragmentRecyclerBaseBinding binding;
    public ItemSelectionListener listener;
    public RecyclerView.OnScrollListener scrollListener;
    public SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Zero-based page counter; getPageLabel shows it one-based, so 0 displays as "1".
     */
    public int pageNumber;
    /**
     * True while this fragment is the front page; it is mirrored into adapter.autoPlay and decides
     * whether onPause posts the delayed message.
     */
    public boolean isCurrentPage;
    /**
     * Set by tryStartLoading and cleared by hideRefreshing; while true, tryStartLoading reports
     * that a load is already running.
     */
    public boolean isLoading;
    /**
     * True between showRefreshing and hideRefreshing; TouchBlocker consumes every touch on the
     * list while it is set.
     */
    public boolean isRefreshing;
    public Handler handler;

    public BaseListAdapter adapter;

    public ListFragment() {
        this.listener = new ItemSelectionForwarder(this);
        this.scrollListener = new ScrollTracker(this);
        this.refreshListener = new RefreshListener(this);
        this.pageNumber = getInitialPage();
        this.adapter = null;
        // Messages sent to this handler are handled by PausePlaybackCallback on the looper of the
        // thread that constructs the fragment.
        this.handler = new Handler(new PausePlaybackCallback(this));
        this.isCurrentPage = false;
        this.isLoading = false;
        this.isRefreshing = false;
    }

    public static boolean isLoadingState(ListFragment fragment) {
        return fragment.isLoading;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are created here, so updateNetworkState must not run before onCreate.
        this.preferences = new AppPreferences(getContext());
        if (savedInstanceState != null) {
            // Restores the flag written by onSaveInstanceState under the same key; onCreateView
            // then copies it into a new adapter's autoPlay.
            this.isCurrentPage = savedInstanceState.getBoolean("current_page_status", false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // The adapter and binding outlive view recreation, so the adapter's release happens
            // here at destroy rather than in onDestroyView.
            this.adapter.releaseAll();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringUtils.concat("onCreateView, savedInstanceState=", savedInstanceState);
        // The binding is built once and reused, so later view creations return the same root view,
        // listeners and adapter instead of inflating again.
        if (this.binding == null) {
            this.binding = FragmentRecyclerBaseBinding.inflate(inflater, container, false);
            this.binding.recyclerView.setLayoutManager(createLayoutManager());
            // A new adapter starts with autoPlay copied from isCurrentPage, so a page restored as
            // current keeps auto-playing.
            if (this.adapter == null) {
                this.adapter = createAdapter(inflater);
                this.adapter.itemListener = this.listener;
                this.adapter.autoPlay = this.isCurrentPage;
                this.binding.recyclerView.setAdapter(this.adapter);
            }
            this.binding.recyclerView.addOnScrollListener(this.scrollListener);
            this.binding.recyclerView.setOnTouchListener(new TouchBlocker(this));
            View headerView = createHeaderView();
            if (headerView != null) {
                this.binding.headerLayout.addView(headerView);
            }
            View footerView = createFooterView();
            if (footerView != null) {
                this.binding.footerLayout.addView(footerView);
            }
            this.binding.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        // Applied after the adapter exists; a missing key leaves the adapter's current
        // animationState unchanged.
        if (savedInstanceState != null) {
            Visibility visible = (Visibility) savedInstanceState.getSerializable("view_visible_status");
            if (visible != null) {
                this.adapter.animationState = visible;
            }
        }
        // Every view creation restarts paging from the initial page.
        resetPage();
        return this.binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the current page posts message 1, delayed by 5000 ms; pending copies are removed
        // first so just one stays queued, and onResume cancels it, so the callback runs only if
        // the fragment stays paused for 5 seconds.
        if (this.isCurrentPage) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.isCurrentPage) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeMessages(1);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate and onCreateView.
        outState.putBoolean("current_page_status", this.isCurrentPage);
        if (this.adapter != null) {
            outState.putSerializable("view_visible_status", this.adapter.animationState);
        }
    }

    public void setVisible(boolean visible) {
    }

    /**
     * The redraw depends on the previous state: the adapter is notified unless it was
     * VISIBLE_NO_ANIME, and only then is the new state stored. The adapter must already exist,
     * which requires onCreateView to have run.
     */
    public void setVisibility(Visibility visibility) {
        BaseListAdapter adapter = this.adapter;
        if (adapter.animationState != Visibility.VISIBLE_NO_ANIME) {
            adapter.notifyDataSetChanged();
        }
        adapter.animationState = visibility;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.adapter.autoPlay = autoPlay;
    }

    /**
     * Unlike setAutoPlay, this accepts a null adapter; the stored flag then reaches the adapter
     * when onCreateView creates it.
     */
    public void setPageStatus(boolean currentPage) {
        this.isCurrentPage = currentPage;
        BaseListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.autoPlay = currentPage;
        }
    }

    public String getTitle() {
        return "ベース";
    }

    public int getInitialPage() {
        return 0;
    }

    public String getPageLabel() {
        return String.valueOf(this.pageNumber + 1);
    }

    public void resetPage() {
        this.pageNumber = getInitialPage();
    }

    public void incrementPage() {
        this.pageNumber++;
    }

    /**
     * Returns true when a load is already running, so the caller should skip it; otherwise it
     * marks a load as started and returns false.
     */
    public boolean tryStartLoading() {
        if (this.isLoading) {
            return true;
        }
        this.isLoading = true;
        return false;
    }

    /**
     * Ends a load or refresh by clearing both flags, stopping the spinner and re-enabling the
     * pull-to-refresh that showRefreshing disabled.
     */
    public void hideRefreshing() {
        this.isLoading = false;
        this.binding.swipeRefresh.setRefreshing(false);
        this.binding.swipeRefresh.setEnabled(true);
        this.isRefreshing = false;
    }

    /**
     * Disabling the SwipeRefreshLayout blocks a second pull until hideRefreshing runs, and
     * isRefreshing makes TouchBlocker swallow list touches in the meantime.
     */
    public static void showRefreshing(ListFragment fragment) {
        fragment.isRefreshing = true;
        fragment.binding.swipeRefresh.setRefreshing(true);
        fragment.binding.swipeRefresh.setEnabled(false);
        if (fragment.adapter != null) {
            fragment.adapter.releaseAll();
        }
    }

    /**
     * Restarts paging at the initial page and marks a load as started; the result of
     * tryStartLoading is ignored here.
     */
    public void onSwipeRefresh() {
        resetPage();
        tryStartLoading();
    }

    public BaseListAdapter createAdapter(LayoutInflater inflater) {
        return new BaseListAdapter(getContext().getApplicationContext(), inflater);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public View createFooterView() {
        return null;
    }

    public View createHeaderView() {
        return null;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onPageChanged(int pageNumber) {
    }

    /**
     * Synchronized on the fragment so concurrent callers run one at a time; it pauses whichever
     * item the adapter has selected.
     */
    public synchronized void pausePlayback() {
        BaseListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.pausePlayer(this.adapter.selectedItem);
        }
    }

    /**
     * Reads the auto-play preference, passing the WIFI_ONLY label as the default, converts it to a
     * mode, and then re-applies the network rules. Playback starts only if the network allows it,
     * the adapter is auto-playing and an item is selected.
     */
    public void updateNetworkState() {
        if (this.adapter != null) {
            Context context = getActivity().getApplicationContext();
            this.autoPlayMode = AutoPlayMode
                    .fromLabel(context,
                            this.preferences
                                    .getMovieAutoPlay(
                                            AutoPlayMode
                                                    .getLabel(context,
                                                            AutoPlayMode.WIFI_ONLY)));
            applyNetworkState();
            if (this.adapter.networkAvailable && this.adapter.autoPlay && this.adapter.selectedItem != null) {
                BaseListAdapter.PlayerItem item = this.adapter.selectedItem;
                PlayerController controller = BaseListAdapter.playerController;
                // The player controller is a static field shared through BaseListAdapter and is
                // created lazily on first use.
                if (controller == null) {
                    BaseListAdapter.playerController = this.adapter.createPlayerController();
                    controller = BaseListAdapter.playerController;
                }
                controller.play(this.adapter.context, item.playerView, item.url, true, true);
                this.adapter.onPlayerItemChanged(item);
            }
        }
    }

    public void applyNetworkState() {
        boolean onWifi = false;
        boolean playable = false;
        // ordinal 0: 总是可以播放；ordinal 1: 仅在Wi-Fi连接时可以播放
        switch (this.autoPlayMode.ordinal()) {
            case 0:
                playable = true;
                break;
            case 1:
                ConnectivityManager cm = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnectedOrConnecting()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        onWifi = true;
                    }
                }
                if (onWifi) {
                    playable = true;
                    break;
                }
                break;
        }
        // When playable, the selected position is played again only if it is in range (not -1 and
        // below getItemsSize). When not playable, the selected item's player is released before
        // playItemAt is called again for its position.
        this.adapter.networkAvailable = playable;
        if (this.adapter.networkAvailable) {
            if (this.adapter.selectedPosition != -1 && this.adapter.selectedPosition < this.adapter.getItemsSize()) {
                this.adapter.playItemAt(this.adapter.selectedPosition);
            }
        } else if (this.adapter.selectedItem != null) {
            this.adapter.releasePlayer();
            this.adapter.playItemAt(this.adapter.selectedItem.position);
        }
    }

    /**
     * 初始化WebView
     */
    public void initWebView() {
        // The WebView exists only after this call; loadUrl does nothing before it.
        this.webView = new WebView(getContext());
        BaseWebFragment.appendUserAgent(this.webView);
        this.webView.setWebViewClient(new PageWebViewClient(this));
    }


    @Override
    public void openUrl(String url) {
        // The title comes from getTitle(), so a subclass that overrides it changes the title
        // passed along.
        openUrl(url, getTitle());
    }


    public void onUrlChanged(String url) {
    }


    @Override
    public void handleScheme(SchemeFragment.SchemeType schemeType, String action, String url) {
    }

    public void loadUrl(String url) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }


    @Override
    public void show() {
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
