/*
 * Fetches a page of photo entries on an IO thread, caches fresh results, and turns them into
 * PhotoListItem rows appended to a PhotoFragment on the main thread. loadPhotos wires cachePhotos
 * as the doOnNext step and the instance callbacks as subscribe handlers. onSubscribe runs first,
 * then cachePhotos and onNext for each emission, then onCompleted or onError. The view field is
 * shared by all callbacks and must be a PhotoFragment; its enabled state is true while a request
 * runs and false once it ends.
 */
package app.blog;

import android.net.Uri;
import android.text.TextUtils;

import app.data.Objects;

import app.blog.list.PhotoAdapter;
import app.blog.list.PhotoFragment;
import app.blog.list.PhotoListItem;
import app.data.ContentRepository;
import app.data.EmtgResponseCache;
import e.a.a.a.j.navigation.callback.PhotoListView;
import e.a.a.a.j.navigation.callback.Presenter;
import app.ui.helper.ErrorFactory;
import app.viewmodel.PhotoInfo;
import common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import g.logging.LogRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhotoListObserver implements Presenter<PhotoListView> {

    public static final String TAG = "ja";

    /**
     * Must be set before loadPhotos, since onSubscribe uses it without a null check; the other
     * callbacks return early when it is null.
     */
    public PhotoListView view;

    public final ContentRepository repository;

    /**
     * Expects a non-empty list, because get(0) throws on an empty one; a null first element, or
     * one whose isMyCached() is true, leaves the cache untouched, and otherwise the whole list is
     * stored under category.
     */
    public static void cachePhotos(String category, List<EmtgPhotoResponse> response) throws Exception {
        LogRegistry.forest.logDebug("fetchPhotoList doOnNext()");
        if (response.get(0) != null && !response.get(0).isMyCached()) {
            EmtgResponseCache.getInstance().cachePhotos(category, response);
        }
    }

    public void onSubscribe(Disposable disposable) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchPhotoList onSubscribe()");
        view.setEnabledState(true);
    }

    public void onNext(List<EmtgPhotoResponse> response) throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchPhotoList onNext()");
        // A null first element means no data: the fragment gets toTransition with a null
        // ErrorInfo, unlike onError, which passes a default error.
        if (response.get(0) == null) {
            if (view == null) return;
            PhotoFragment photoFragment = (PhotoFragment) view;
            photoFragment.toTransition((ErrorFactory.ErrorInfo) null);
        } else {
            List<PhotoInfo> photos = new ArrayList<>();

            if (response != null && !response.isEmpty()) {
                for (EmtgPhotoResponse photoResponse : response) {
                    // Null entries are skipped, so photos can be shorter than response.
                    if (photoResponse == null) {
                        continue;
                    }
                    String thumbnail = photoResponse.getThumbnail();
                    List<EmtgPhotoResponse.Images> images = new ArrayList<>();
                    // Images are taken only when the thumbnail parses with both a host and a
                    // scheme; otherwise images stays an empty list for this entry.
                    if (thumbnail != null && !TextUtils.isEmpty(Uri.parse(thumbnail).getHost())
                            && !TextUtils.isEmpty(Uri.parse(thumbnail).getScheme())) {
                        Uri uri = Uri.parse(thumbnail);
                        images = photoResponse.getImages();
                        String applink = uri.getScheme() + "://" + uri.getHost();

                        List<EmtgPhotoResponse.Images> resolvedImages = new ArrayList<>();

                        // relative image paths are resolved against the thumbnail's host
                        for (EmtgPhotoResponse.Images image : images) {
                            if (TextUtils.isEmpty(Uri.parse(image.getImage()).getHost())) {
                                // A host-less image is replaced by a new Images holding the
                                // resolved URL and the same title; images that already have a host
                                // are added unchanged.
                                image = new EmtgPhotoResponse.Images(StringUtils.absoluteUrl(applink, image), image.getTitle());
                            }
                            resolvedImages.add(image);
                        }
                        images = resolvedImages;
                    }

                    PhotoInfo photoinfo = new PhotoInfo(Objects.nullToEmpty(photoResponse.getIndex()),
                            Objects.nullToEmpty(photoResponse.getCategoryName()),
                            Objects.nullToEmpty(photoResponse.getTitle()),
                            Objects.nullToEmpty(photoResponse.getSubTitle()),
                            Objects.nullToEmpty(photoResponse.getBody()),
                            Objects.nullToEmpty(photoResponse.getStartTime()),
                            Objects.nullToEmpty(photoResponse.getDetailUrl()),
                            images,
                            Objects.isFlagOn(photoResponse.getLoggedIn()));
                    // thumbnail is not a constructor argument, so it is set on the instance
                    // afterwards with the same nullToEmpty handling as the other strings.
                    photoinfo.thumbnail = Objects.nullToEmpty(photoResponse.getThumbnail());
                    photos.add(photoinfo);
                }
            }

            if (view == null) return;
            PhotoFragment photoFragment = (PhotoFragment) view;
            // A pageNumber of 0 clears both the fragment's item list and the adapter first, so
            // this batch replaces the list instead of appending to it.
            if (photoFragment.pageNumber == 0) {
                photoFragment.items.clear();
                photoFragment.photoAdapter.clearItems();
            }
            List<PhotoListItem> photoItems = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                // index counts rows already in the fragment plus those built so far; with 3
                // existing rows, the new ones get indices 3, 4, 5 and layouts SECONDARY, PRIMARY,
                // SECONDARY.
                int index = photoItems.size() + photoFragment.items.size();
                PhotoAdapter.PhotoType viewHolderType;
                // consecutive items alternate between the two layouts
                if (index % 2 == 0) {
                    viewHolderType = PhotoAdapter.PhotoType.PHOTO_CONTENT_PRIMARY;
                } else {
                    viewHolderType = PhotoAdapter.PhotoType.PHOTO_CONTENT_SECONDARY;
                }
                PhotoListItem photoItem = new PhotoListItem(photos.get(i), StringUtils.nextPosition(photoItems, photoFragment.items.size(), 1), viewHolderType);
                photoItems.add(photoItem);
            }

            // The page advances only when at least one row was added, so an empty page leaves
            // pageNumber unchanged; hideRefreshing runs either way.
            if (!photoItems.isEmpty()) {
                photoFragment.items.addAll(photoItems);
                photoFragment.photoAdapter.addItems(photoItems);
                photoFragment.binding.recyclerView.invalidate();
                photoFragment.incrementPage();
            }
            photoFragment.hideRefreshing();
        }
    }

    public void onError(Throwable err) throws Exception {
        LogRegistry.forest.logError(TAG, "fetchPhotoList onError,, err=" + err.toString());
        if (view == null) return;

        // A failure shows a default error through toTransition and disables the view, leaving the
        // existing rows as they are.
        ErrorFactory.ErrorInfo errorInfo = ErrorFactory.createDefaultError();
        ((PhotoFragment) view).toTransition(errorInfo);
        view.setEnabledState(false);
    }

    public void onCompleted() throws Exception {
        LogRegistry.forest.logDebug(TAG, "fetchPhotoList onCompleted()");
        if (view == null) return;
        view.setEnabledState(false);
    }

    public PhotoListObserver(ContentRepository repository) {
        this.repository = repository;
    }

    public void loadPhotos(String category, String page, String limit, boolean force) {
        // doOnNext sits after observeOn, so caching runs on the main thread just before onNext,
        // and an exception it throws ends the stream through onError.
        repository.getPhotoList(category, page, limit, force)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> cachePhotos(category, response))
                .subscribe(this::onNext, this::onError, this::onCompleted, this::onSubscribe);
    }
}
