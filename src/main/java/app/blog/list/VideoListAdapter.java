/*
 * Binds VideoItem rows into a RecyclerView, sizing each row from the column width and the item's
 * span and ratio, and filling in titles, dates, categories and thumbnails. Items with a player URL
 * also get a PlayerView. View types travel as a Range: VideoItemType pairs a type code with a
 * layout, onCreateViewHolder inflates that layout, and the bind and recycle paths read the code
 * back through ViewType.fromViewType. Player state lives in the base adapter's playerItems.
 * Binding registers a PlayerItem per position, and onPlayerItemChanged swaps the thumbnail for the
 * player in the row holding that player view.
 */
package app.blog.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar.ui.BaseListAdapter;
import app.calendar.ui.ListItem;

import com.google.android.exoplayer2.ui.PlayerView;
import com.theoralcigarettes.R;

public class VideoListAdapter extends BaseListAdapter {

	public VideoListAdapter(Context context, LayoutInflater layoutInflater) {
		super(context, layoutInflater);
	}

	@Override
	public int getItemViewType(int position) {
		// Returns INVALID's code (-1) when the list is empty or the item is not a VideoItem, so
		// such rows get the dummy content layout.
		return this.getItemsSize() > 0 && this.getItem(position) instanceof VideoItem ?
				((VideoItem) this.getItem(position)).type.code : ViewType.INVALID.code;
	}

	@Override
	public void onPlayerItemChanged(PlayerItem playerItem) {
		if (playerItem != null) {
			// The player view's parent is taken as the row layout holding the thumbnail and player
			// views; a player view with no parent changes nothing.
			ViewGroup item = (ViewGroup) (playerItem.playerView == null ? null : playerItem.playerView.getParent());
			if (item != null) {
				View thumbnail = item.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setVisibility(View.GONE);
				}

				PlayerView player = item.findViewById(R.id.player_view);
				if (player != null) {
					player.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (holder instanceof VideoViewHolder) {
			VideoViewHolder vh = (VideoViewHolder) holder;
			// Only movie content rows are reset; dummy and invalid holders keep their views as
			// bound.
			switch (ViewType.fromViewType(vh.range)) {
				case MOVIE_CONTENT: {
					// Base cleanup runs first, then the row's text, image and player views are
					// cleared so a reused holder shows no stale content.
					this.onViewRecycled(vh.itemView);
					TextView title = vh.itemView.findViewById(R.id.title);
					TextView startTime = vh.itemView.findViewById(R.id.start_time);
					ImageView heroImage = vh.itemView.findViewById(R.id.thumbnail);
					PlayerView playerView = vh.itemView.findViewById(R.id.player_view);

					ViewGroup emptyThumbnail = vh.itemView.findViewById(R.id.empty_thumbnail);
					final ImageView emptyImage = emptyThumbnail.findViewById(R.id.empty_thumbnail_image);
					// The layout listener for the empty placeholder image is attached again on
					// recycle, as it is on bind.
					this.addLayoutListener(emptyThumbnail, emptyImage);

					if (title != null) {
						title.setText(null);
					}

					if (startTime != null) {
						startTime.setText(null);
					}

					if (heroImage != null) {
						heroImage.setImageDrawable(null);
						heroImage.setVisibility(View.GONE);
					}

					heroImage.setVisibility(View.GONE);
					if (playerView != null) {
						playerView.setVisibility(View.GONE);
					}
					break;
				}

				default:
					break;
			}

		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VideoViewHolder) {
			VideoViewHolder vh = (VideoViewHolder) holder;
			ListItem stub;
			VideoItem item;

			int height;
			VideoListClickListener listener;
			boolean isFirstItem;
			switch (ViewType.fromViewType(vh.range)) {
				// invalid items are bound like movie content
				case MOVIE_CONTENT:
				case INVALID:
					stub = this.getItem(position);
					if (stub instanceof VideoItem) {
						item = (VideoItem) stub;
						// Row height starts at columnWidth × span; with a custom ratio it becomes
						// that times the ratio, e.g. width 1080, span 1, ratio 0.5602 gives (int)
						// 605.016 = 605.
						int spanCount = this.columnWidth * item.getSpanSize();
						height = spanCount;
						if (item.hasCustomRatio()) {
							height = (int) ((float) spanCount * item.getRatio());
						}


						vh.itemView.getLayoutParams().height = height;
						View itemView = vh.itemView;

						TextView titleText = itemView.findViewById(R.id.title);
						TextView timeText = itemView.findViewById(R.id.start_time);
						TextView haihunText = itemView.findViewById(R.id.haihun);
						TextView categoryText = itemView.findViewById(R.id.category_name);
						ImageView heroImage = itemView.findViewById(R.id.thumbnail);
						PlayerView playerView = itemView.findViewById(R.id.player_view);
						final ViewGroup parent = itemView.findViewById(R.id.empty_thumbnail);
						ImageView imageView = parent.findViewById(R.id.empty_thumbnail_image);
						this.addLayoutListener(parent, imageView);
						// Cleared first so a reused view is not left with a previous row's click
						// listener when this item has no usable content.
						itemView.setOnClickListener(null);

						// Null content shows the placeholder only for INVALID or dummy items;
						// content without a thumbnail also shows it, while thumbnail content hides
						// it and fills the row.
						if (item.content == null) {
							if (item.type == ViewType.INVALID || item.type == ViewType.MOVIE_DUMMY_CONTENT) {
								parent.setVisibility(View.VISIBLE);
							}
						} else if (item.content.hasThumbnail()) {
							parent.setVisibility(View.GONE);

							int id = item.id;
							String title = item.content.title;
							String startTime = item.content.startTime;
							String category = item.content.categoryName;
							String image = item.content.thumbnail;
							String url = item.content.getPlayerUrl();

							if (titleText != null) {
								titleText.setText(title);
							}

							if (timeText != null) {
								this.formatDate(timeText, startTime, false);
							}

							if (TextUtils.isEmpty(category)) {
								if (haihunText != null) {
									haihunText.setVisibility(View.GONE);
								}

								if (categoryText != null) {
									categoryText.setVisibility(View.GONE);
								}
							} else {
								if (haihunText != null) {
									haihunText.setVisibility(View.VISIBLE);
								}

								if (categoryText != null) {
									categoryText.setText(category);
									categoryText.setVisibility(View.VISIBLE);
								}
							}

							if (heroImage != null) {
								heroImage.setVisibility(View.VISIBLE);
								this.loadImage(heroImage, image);
							}

							if (!TextUtils.isEmpty(url) && playerView != null) {
								PlayerItem playerItem = this.createPlayerItem(playerView, url, position);
								// Read before addPlayerItem, so it tells whether this position had
								// no player item before this bind.
								isFirstItem = this.playerItems.get(position) == null;
								this.addPlayerItem(playerItem);

								// Playback starts for row 0 on its first bind and for any position
								// that already had a player item; other first binds only show the
								// thumbnail.
								if ((position == 0 && isFirstItem) || !isFirstItem) {
									this.playItem(playerItem);
								} else {
									if (heroImage != null) {
										heroImage.setVisibility(View.VISIBLE);
									}
								}
							} else {
								if (heroImage != null) {
									heroImage.setVisibility(View.VISIBLE);
								}
							}

							// Clicks are tied to item.id, not to the adapter position.
							listener = new VideoListClickListener(this, id);
							itemView.setOnClickListener(listener);
						} else {
							parent.setVisibility(View.VISIBLE);
						}

						this.animateItem(vh.itemView, position, item.id);
					}
					break;


				case MOVIE_DUMMY_CONTENT:
					stub = this.getItem(position);
					if (stub instanceof VideoItem) {
						item = (VideoItem) stub;
						height = this.columnWidth * item.getSpanSize();
						int progressSize = height;
						if (item.hasCustomRatio()) {
							// Dummy rows use twice the ratio: width 1080, span 1, ratio 0.5602
							// gives (int) (1.1204 × 1080) = 1210.
							progressSize = (int) (item.getRatio() * 2.0F * (float) height);
						}

						vh.itemView.getLayoutParams().height = progressSize;
						final ViewGroup parent = vh.itemView.findViewById(R.id.empty_thumbnail);
						parent.setVisibility(View.VISIBLE);
						ImageView emptyImage = parent.findViewById(R.id.empty_thumbnail_image);
						// Dummy rows always show the square placeholder image and get no click
						// listener.
						emptyImage.setImageResource(R.drawable.empty_dummy_thumbnail_image_square);
						this.animateItem(vh.itemView, position, item.id);
					}
					break;

				default:
					break;
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The base call runs for its side effects; its holder is discarded and a VideoViewHolder
		// is built from the type's layout.
		super.onCreateViewHolder(parent, viewType);
		return VideoViewHolder.create(this.inflater, parent, new VideoItemType(viewType));
	}

	/**
	 * Forwards a selection to the adapter's itemListener; with no listener set, the selection goes
	 * nowhere.
	 */
	public static void dispatchItemClick(VideoListAdapter adapter, int itemClick) {
		if (adapter.itemListener != null) {
			adapter.itemListener.onItemSelected(itemClick);
		}

	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Both content types share one layout and differ only in how they are bound; INVALID (-1) has
	 * its own dummy layout and is the fallback for unknown codes.
	 */
	public enum ViewType {
		MOVIE_CONTENT(1, R.layout.videos_content_layout),
		MOVIE_DUMMY_CONTENT(2, R.layout.videos_content_layout),
		INVALID(-1, R.layout.dummy_content_layout);
		public int code;
		public int layoutRes;


		/**
		 * Matches range.start against each code in declaration order; any code not listed maps to
		 * INVALID.
		 */
		public static ViewType fromViewType(Range range) {
			ViewType[] alertTypes = ViewType.values();
			int count = alertTypes.length;

			for (int index = 0; index < count; ++index) {
				ViewType type = alertTypes[index];
				if (type.code == range.start) {
					return type;
				}
			}

			return INVALID;
		}

		ViewType(int code, int layoutRes) {
			this.code = code;
			this.layoutRes = layoutRes;
		}
	}

	static class VideoViewHolder extends BaseListAdapter.BaseViewHolder {
		public static VideoViewHolder create(LayoutInflater inflater, ViewGroup parent, Range viewType) {
			// viewType.end is inflated as the layout resource, and the row is not attached to
			// parent here.
			View view = inflater.inflate(viewType.end, parent, false);
			return new VideoViewHolder(view, viewType, parent);
		}

		public VideoViewHolder(View itemView, Range range, ViewGroup parent) {
			super(itemView, range);
		}
	}


	// layout of the view type with the given code, or the invalid layout
	private static int layoutResOf(int typeCode) {
		// Codes are distinct, so at most one value matches.
		ViewType[] values = VideoListAdapter.ViewType.values();
		int count = values.length;

		for (int index = 0; index < count; ++index) {
			ViewType viewType = values[index];
			if (viewType.code == typeCode) {
				return viewType.layoutRes;
			}
		}

		return VideoListAdapter.ViewType.INVALID.layoutRes;
	}

	/**
	 * Range built from a type code and its layout from layoutResOf, so a holder created for a code
	 * inflates the matching layout.
	 */
	public class VideoItemType extends BaseListAdapter.Range {
		public VideoItemType(int typeCode) {
			super(typeCode, layoutResOf(typeCode));
		}
	}
}
