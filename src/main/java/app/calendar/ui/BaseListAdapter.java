/*
 * Keeps the row list of a RecyclerView, slides the first rows in on first display, and runs at
 * most one movie through a static PlayerController shared by every adapter. getItemCount reports
 * no rows until animationState leaves INVISIBLE, and animateItem moves the state to
 * VISIBLE_NO_ANIME once a row past the preload count binds. Movie rows register one PlayerItem per
 * adapter position. playItemAt looks one up, and playItem records it as selected but starts it
 * only when networkAvailable and autoPlay are both true. onViewRecycled and releaseAll remove
 * PlayerItems, and releasePlayer drops the shared controller so the next play builds a new one.
 */
package app.calendar.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helper.ActivityLauncher;
import app.ui.helper.GlideLoadListener;
import e.a.a.a.j.navigation.callback.ItemSelectionListener;
import e.a.a.a.j.navigation.callback.ViewVisibilityContract.Visibility;
import e.a.a.a.j.navigation.player.PlayerController;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;
import g.logging.LogRegistry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.jalmevel.emtgapp.activities.MovieFullScreenActivity;
import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * RecyclerView的基础Adapter，管理Item列表与Movie的播放。
 * @see ListFragment
 */
public class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BaseListAdapter.class.getSimpleName();
    /**
     * Shared by every adapter instance, so one player serves the whole list. releasePlayer() nulls
     * it; playItem() and ListFragment.updateNetworkState() create a new one when needed.
     */
    public static PlayerController playerController;
    /**
     * Animation状態
     * @see Visibility#INVISIBLE
     * @see Visibility#VISIBLE_NO_ANIME
     * @see Visibility#VISIBLE_FIRST_ANIME
     */
    public Visibility animationState;
    /**
     * Last item passed to playItem(). It is compared by reference, because PlayerItem does not
     * override equals.
     */
    public PlayerItem selectedItem;
    /**
     * Receives onItemSelected calls when set; while it is null, selections are dropped.
     */
    public ItemSelectionListener itemListener;
    /**
     * The adapter's own list; setItems and addItems copy entries into it rather than keeping the
     * caller's list.
     */
    public ArrayList<Object> items;
    /**
     * Divisor for the column width in onCreateViewHolder, so it must be positive before the first
     * view holder is created.
     */
    public int columns;
    /**
     * Stays 0 until the first onCreateViewHolder measures the parent; after that, this class does
     * not measure again.
     */
    public int columnWidth;
    /**
     * lastFirst, lastCount and lastTotal are written by ScrollTracker on each scroll. -1 means no
     * scroll has been seen yet.
     */
    public int lastFirst;
    public int lastCount;
    public int lastTotal;
    /**
     * Highest position that has already had the first-run slide. -1 lets position 0 animate.
     * setItems and clearItems reset it.
     */
    public int lastAnimated;
    public View headerView;
    public View footerView;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Length of each row's first-run slide, read from an integer resource in the constructor.
     */
    public int animDuration;
    public int screenHeight;
    /**
     * Starts true; together with autoPlay it decides whether playItem actually starts the player.
     */
    public boolean networkAvailable;
    /**
     * -1 when nothing is selected. playItem sets it even when playback is not allowed, so
     * applyNetworkState can resume that position later.
     */
    public int selectedPosition;
    /**
     * Starts false, so nothing plays until a fragment turns it on.
     */
    public boolean autoPlay;
    /**
     * Created on the first short-format call that uses a span, then reused for every later call.
     */
    public TextAppearanceSpan dateSpan;
    /**
     * Keyed by adapter position, with at most one PlayerItem per position. A concurrent map, so
     * keys can be removed while its key set is being iterated.
     */
    public Map<Integer, PlayerItem> playerItems;

    /**
     * Defaults are assigned first, then the given context and inflater replace the nulls. The
     * context must be non-null because resources are read straight away.
     */
    public BaseListAdapter(Context context, LayoutInflater inflater) {
        this.itemListener = null;
        this.selectedItem = null;
        this.context = null;
        this.inflater = null;
        this.items = new ArrayList<>();
        this.animationState = Visibility.INVISIBLE;
        this.columns = 0;
        this.columnWidth = 0;
        this.lastFirst = -1;
        this.lastCount = -1;
        this.lastTotal = -1;
        this.lastAnimated = -1;
        this.animDuration = 0;
        this.screenHeight = 0;
        this.headerView = null;
        this.footerView = null;
        this.networkAvailable = true;
        this.selectedPosition = -1;
        this.autoPlay = false;
        this.dateSpan = null;
        this.playerItems = new ConcurrentHashMap<>();
        this.context = context;
        this.inflater = inflater;
        Resources res = this.context.getResources();
        this.animDuration = res.getInteger(R.integer.run_enter_animation_set_duration);
        // Full display height. Items start the first-run slide this far below their final place.
        this.screenHeight = res.getDisplayMetrics().heightPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // The size result is discarded and the view type is always 0, so all rows share one view
        // type.
        getItemsSize();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Returns 0 while INVISIBLE and the full item count otherwise; 12 items give 12 once visible.
     */
    @Override
    public int getItemCount() {
        if (animationState == Visibility.INVISIBLE) {
            return 0;
        }
        return getItemsSize();
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list.
     * Resetting lastAnimated lets the new items animate from position 0 again.
     */
    public void setItems(List<?> items) {
        this.lastAnimated = -1;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<?> items) {
        if (items.isEmpty()) {
            return;
        }
        // The old size is read before the append, so it is the index of the first new row.
        int count = this.items.size();
        int countNew = items.size();
        this.items.addAll(items);
        // Passes the old size and the added count, so 10 existing plus 5 new gives (10, 5). A list
        // that started empty takes the other call instead.
        if (count > 0) {
            notifyItemRangeInserted(count, countNew);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Also drops the selection, so ListFragment.applyNetworkState does not replay a stale
     * position.
     */
    public void clearItems() {
        // No change notification is sent. A following addItems on the emptied list calls
        // notifyDataSetChanged, which covers both steps.
        this.selectedPosition = -1;
        this.lastAnimated = -1;
        this.items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Column width is measured only once, from the first parent seen. columns must be positive
        // by then.
        if (this.columnWidth <= 0) {
            this.columnWidth = parent.getMeasuredWidth() / this.columns;
            // Leftover pixels become extra start and end padding, with any odd pixel going to the
            // end. Width 1081 with 3 columns gives width 360 and remainder 1, so start 0 and end
            // 1; a remainder of 2 gives 1 and 1.
            int startEndWidth = parent.getMeasuredWidth() % this.columns;
            if (startEndWidth > 0) {
                int start = startEndWidth / 2;
                int end = (startEndWidth % 2) + start;
                int left = start + parent.getPaddingLeft();
                int top = parent.getPaddingTop();
                int right = end + parent.getPaddingRight();
                int bottom = parent.getPaddingBottom();
                // The remainder is added on top of the parent's existing padding. This happens
                // only once, because columnWidth is now positive.
                parent.setPadding(left, top, right, bottom);
            }
        }
        return null;
    }

    public int getItemsSize() {
        return this.items.size();
    }

    public final PlayerController createPlayerController() {
        // Each call builds a new controller; playItem stores it in the static field.
        return new PlayerController(this.context);
    }

    public PlayerItem getPlayerItem(int position) {
        // The int position is boxed to an Integer, so it matches the map's keys; an unregistered
        // position gives null.
        return this.playerItems.get(position);
    }

    /**
     * Sets the view up for silent playback with no controller, zoomed to fill the frame. It is
     * made visible again because onViewRecycled hides it.
     */
    public PlayerItem createPlayerItem(PlayerView playerView, String url, int position) {
        playerView.setVisibility(View.VISIBLE);
        playerView.setUseController(false);
        playerView.hideController();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        playerView.setSoundEffectsEnabled(false);
        // A tap on the tile's player opens the movie full screen.
        playerView.setOnClickListener(v -> ActivityLauncher.startActivitySafely(v.getContext(),
                MovieFullScreenActivity.createIntent(v.getContext(), url)));
        return new PlayerItem(playerView, url, position);
    }

    /**
     * Replaces any item already stored at the same position, so each position maps to one
     * PlayerItem.
     */
    public void addPlayerItem(PlayerItem item) {
        if (getPlayerItem(item.position) == null) {
            this.playerItems.put(item.position, item);
        } else {
            removePlayerItem(item.position);
            this.playerItems.put(item.position, item);
        }
    }

    public void removePlayerItem(int position) {
        this.playerItems.remove(position);
    }

    /**
     * Removing keys during iteration is allowed because ConcurrentHashMap iterators are weakly
     * consistent. The shared controller is released only when at least one item was registered.
     */
    public void releaseAll() {
        if (this.playerItems.isEmpty()) {
            return;
        }
        Iterator<Integer> iterator = this.playerItems.keySet().iterator();
        while (iterator.hasNext()) {
            removePlayerItem(iterator.next());
        }
        releasePlayer();
    }

    /**
     * Releases the static controller and nulls it, so the next play creates a new one. This
     * affects every adapter that shares it.
     */
    public void releasePlayer() {
        PlayerController playerController = BaseListAdapter.playerController;
        if (playerController != null) {
            playerController.release();
            BaseListAdapter.playerController = null;
        }
    }

    public void playItemAt(int position) {
        // A position with no PlayerItem passes null, which playItem ignores, so selectedPosition
        // stays unchanged.
        playItem(this.playerItems.get(position));
    }

    public boolean isNetworkAvailable() {
        return this.networkAvailable;
    }

    /**
     * A null item is ignored. Selecting the current item again keeps playback running instead of
     * restarting it. If the network state or autoPlay forbids playback, the item is still recorded
     * as selected.
     */
    public void playItem(PlayerItem item) {
        if (item != null) {
            // This is recorded before the same-item check, so reselecting the current item still
            // updates selectedPosition.
            this.selectedPosition = item.position;
            if (this.selectedItem != null && this.selectedItem.equals(item)) {
                return;
            }
            this.selectedItem = item;
            if (this.networkAvailable && this.autoPlay) {
                PlayerController controller = playerController;
                if (controller == null) {
                    playerController = createPlayerController();
                    controller = playerController;
                }
                controller.play(this.context, item.playerView, item.url, true, true);
                // 触发“已播放Item”改变事件
                // Trigger "played Item" change event
                onPlayerItemChanged(item);
            }
        }
    }

    /**
     * Item被回收时，隐藏其中的PlayerView，并移除对应的PlayerItem。
     *
     * @param view 回收的Item View
     */
    public void onViewRecycled(View view) {
        LogRegistry.forest.logDebug("onViewRecycledMoveContent", new Object[0]);
        if (view == null) {
            return;
        }
        // Rows without a view of that id keep their PlayerItems registered.
        View playerView = view.findViewById(R.id.player_view);
        if (playerView == null) {
            return;
        }
        playerView.setVisibility(View.INVISIBLE);
        // Items are matched by view reference, and the loop stops after the first match. Clearing
        // selectedItem keeps updateNetworkState from replaying a player whose view was recycled.
        for (int pos : this.playerItems.keySet()) {
            PlayerItem item = getPlayerItem(pos);
            if (item.playerView == playerView) {
                if (selectedItem != null && selectedItem.equals(item)) {
                    selectedItem = null;
                }
                removePlayerItem(item.position);
                return;
            }
        }
    }


    /**
     * Hook called by playItem only after play has been issued; this class does nothing with it.
     */
    public void onPlayerItemChanged(PlayerItem item) {
    }

    /**
     * Pauses whatever the shared controller is playing. The argument only decides whether the call
     * happens.
     */
    public void pausePlayer(PlayerItem item) {
        if (item != null) {
            PlayerController controller = playerController;
            if (controller != null) {
                SimpleExoPlayer exoPlayer = controller.player;
                if (exoPlayer != null) {
                    // setPlayWhenReady(false) pauses without releasing the player, so the same
                    // controller can resume later.
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * 首次显示时，将Item从屏幕下方滑入。
     * <p>
     * Slides the item up from below the screen on first display.
     *
     * @param item         Item的View
     * @param adapterPosition 为0时立即开始，大于0时按位置延迟开始
     * @param position     Item的位置
     */
    public void animateItem(View item, int adapterPosition, int position) {
        // Runs only in VISIBLE_FIRST_ANIME, and only once per position: positions above
        // lastAnimated.
        if (this.animationState == Visibility.VISIBLE_FIRST_ANIME) {
            // This method only reads lastAnimated and never raises it.
            if (position > this.lastAnimated) {
                // Positions 0 to 3 animate. Position 4 switches the state for good, so all later
                // binds skip the animation.
                if (getPreloadCount() < position) {
                    // 超过预加载的个数，直接跳出ani模式
                    this.animationState = Visibility.VISIBLE_NO_ANIME;
                    return;
                }
                // Initial position
                item.setTranslationY(this.screenHeight);
                ViewPropertyAnimator animator = item.animate()
                        .translationY(0)
                        .setInterpolator(new EaseOutInterpolator())
                        .setDuration(this.animDuration)
                        .setListener(new SlideAnimatorListener(this, position, item));
                // 0 starts the animation at once. A positive value staggers it by 100 ms per
                // position, so position 2 waits 200 ms. Any other value starts it with no delay.
                if (adapterPosition == 0) {
                    // A ViewPropertyAnimator also starts on its own on the next frame, so start()
                    // here only removes that wait.
                    animator.start();
                } else if (adapterPosition > 0) {
                    animator.setStartDelay(position * 100);
                }
                // When the last preloaded position (3) animates, header and footer slide in from
                // half the screen width. The header takes 2000 ms after a 600 ms delay; the footer
                // takes 100 ms after 100 ms.
                if (getPreloadCount() == position) {
                    // 横向滑入Header
                    View headerView = this.headerView;
                    if (headerView != null) {
                        headerView.setTranslationX((this.context.getResources().getDisplayMetrics().widthPixels / 2));
                        headerView.animate()
                                .translationX(0)
                                .setInterpolator(new DecelerateInterpolator(3.0F))
                                .setDuration(2000)
                                .setStartDelay(600);
                    }
                }
                if (getPreloadCount() == position) {
                    // 横向滑入Footer
                    View footerView = this.footerView;
                    if (footerView != null) {
                        footerView.setTranslationX((this.context.getResources().getDisplayMetrics().widthPixels / 2));
                        footerView.animate()
                                .translationX(0)
                                .setInterpolator(new DecelerateInterpolator(3.0F))
                                .setDuration(100)
                                .setStartDelay(100);
                    }
                }
            }
        }
    }

    /**
     * Positions 0 up to and including this value get the first-run slide.
     */
    public int getPreloadCount() {
        return 3;
    }

    /**
     * These static accessors expose lastAnimated to code that holds the adapter. The setter
     * returns the value it stored.
     */
    public static int getLastAnimated(BaseListAdapter adapter) {
        return adapter.lastAnimated;
    }

    public static int setLastAnimated(BaseListAdapter adapter, int lastAnimated) {
        adapter.lastAnimated = lastAnimated;
        return lastAnimated;
    }

    /**
     * Null for an empty list or for a position at or past the end.
     */
    public ListItem getItem(int position) {
        // Positions must be zero or more, and entries must be ListItems for the cast to succeed.
        if (this.items.isEmpty() || position >= this.items.size()) {
            return null;
        }
        return (ListItem) this.items.get(position);
    }

    /**
     * Loads imageUrl into the view through WrapGlide. ImageLoadCallback receives the result with
     * this adapter, the URL and the view, and DiskCacheStrategy.ALL keeps both the source and the
     * transformed image on disk.
     */
    public void loadImage(ImageView view, String imageUrl) {
        Context context = this.context;
        WrapGlide glide = new WrapGlide(context);
        glide.load(imageUrl, null);
        ImageLoadCallback listener = new ImageLoadCallback(this, imageUrl, view);
        glide.requestBuilder.listener(new GlideLoadListener(glide, listener));
        glide.setSignature(WrapGlide.CacheDuration.DAY_7);
        glide.requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        glide.into(view);
    }

    public void addLayoutListener(ViewGroup container, ImageView view) {
        // Every call adds a new global layout listener, which receives this adapter, the container
        // and the image view.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ThumbnailLayoutListener(this, container, view));
    }

    public String formatDate(TextView view, String date, boolean shortFormat) {
        // Short-format overload, with the weekday span on and the DayOfTheWeekTextAppearance
        // style.
        return formatDate(view, date, shortFormat, true, R.style.DayOfTheWeekTextAppearance);
    }

    /**
     * An empty or null date is put on the view unchanged, and "" is returned.
     */
    public String formatDate(TextView view, String date, boolean shortFormat,
                             boolean useSpan, int textAppearanceResId) {
        if (TextUtils.isEmpty(date)) {
            view.setText(date);
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A new formatter is made per call because its pattern is changed below. Dashes become
        // slashes, so either separator parses. parse reads only a leading match, so trailing text
        // is ignored.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date dateRaw = formatter.parse(date.replace("-", "/"));
            // The short form is year.month.day followed by the English weekday in upper case;
            // otherwise only year.month.day is shown.
            if (shortFormat) {
                formatter.applyPattern("yyyy.MM.dd EEE");
                builder.append(formatter.format(dateRaw).toUpperCase());
                if (useSpan) {
                    // EEE apply span
                    final int style = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
                    // The span is created once and reused, so textAppearanceResId has no effect on
                    // later calls.
                    if (dateSpan == null) {
                        dateSpan = new TextAppearanceSpan(context, textAppearanceResId);
                    }
                    // English EEE is always three letters, so the span covers exactly the weekday.
                    builder.setSpan(dateSpan, builder.length() - 3, builder.length(), style);
                }
            } else {
                formatter.applyPattern("yyyy.MM.dd");
                builder.append(formatter.format(dateRaw).toUpperCase());
            }
        } catch (ParseException e) {
            // 解析失败时显示原始字符串
            builder.clear();
            builder.append(date);
        }
        view.setText(builder);
        // The returned text has no spans: it is the formatted date, or the original input when
        // parsing failed.
        return builder.toString();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.context = null;
        this.inflater = null;
    }

    /**
     * Forwards the position only when a listener has been set.
     */
    public void onItemSelected(int position) {
        ItemSelectionListener itemSelectionListener = this.itemListener;
        if (itemSelectionListener != null) {
            itemSelectionListener.onItemSelected(position);
        }
    }

    /**
     * View holder that keeps a Range alongside its item view.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public final Range range;

        public BaseViewHolder(View itemView, Range range) {
            super(itemView);
            this.range = range;
        }
    }

    /**
     * The constructor takes start before end, although the fields are declared end first.
     */
    public class Range {
        public final int end;
        public final int start;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to the adapter that created it.
     * createPlayerItem builds them, and playerItems stores them by position.
     */
    public class PlayerItem {
        public String url;
        public int position;
        public PlayerView playerView;

        public PlayerItem(PlayerView playerView, String url, int position) {
            this.playerView = playerView;
            this.url = url;
            this.position = position;
        }
    }

    /**
     * f(t) = sin(90t°) × ((1 − t)² + 1). f(0) = 0, f(0.5) ≈ 0.707 × 1.25 ≈ 0.884 and f(1) = 1, so
     * most of the distance is covered early.
     */
    public class EaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) (Math.sin(Math.toRadians(90.0f * input)) * ((1.0f - input) * (1.0f - input) + 1.0f));
        }
    }
}
