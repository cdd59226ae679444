/*
 * Serves paged content lists (blog, movie, photo, news, FC top, top and live) as RxJava
 * Observables, checking the process-wide EmtgResponseCache before calling IEmtgApi. Every method
 * follows the same order. When more is true it first drops the cached pages for that key. It then
 * returns a matching cached page wrapped in Observable.just, or else the API call built from
 * AppConfig's version, aid, uid, app id, build number, API version and platform id. No method here
 * writes API results into the cache.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.helper.AppConfig;
import jp.co.jalmevel.emtgapp.api.IEmtgApi;
import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

public class ContentRepository {

    private final static String TAG = ContentRepository.class.getSimpleName();

    public final IEmtgApi api;

    public ContentRepository(Context context, IEmtgApi api) {
        this.api = api;
    }

    /**
     * ブログリスト取得
     */
    public Observable<List<EmtgBlogResponse>> getBlogList(String snsUid, String since, String until, boolean more) {

        // The cache is a shared singleton, so pages cleared or served here are the same ones every
        // other caller sees.
        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();

        // A more request discards the cached blog entry for snsUid by emptying its responses,
        // nulling its key and removing it from blogEntries, so the hasBlogPage check below misses
        // and the request goes to the API.
        if (more) {
            EmtgResponseCache.BlogEntry entry = emtgResponseCache.findBlogEntry(snsUid);
            if (entry != null) {
                entry.responses.clear();
                entry.key = null;
                emtgResponseCache.blogEntries.remove(entry);
            }
        }

        if (emtgResponseCache.hasBlogPage(snsUid, since, until)) {
            return Observable.just(emtgResponseCache.getBlogPage(snsUid, since, until));
        }

        Map<String, String> params = new HashMap<>();
        // "snsuid_all" sends no sns_uid parameter, so the request is not filtered by sns_uid; any
        // other value is passed as sns_uid.
        if (!"snsuid_all".equals(snsUid)) {
            params.put("sns_uid", snsUid);
        }

        // The network Observable is returned without being stored in the cache here.
        return api.getBlogContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                since,
                until,
                params
        );
    }

    /**
     * 動画リスト取得
     */
    public Observable<List<EmtgMovieResponse>> getMovieList(String key, String since, String until, boolean more) {

        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        // Clearing the entries for key first forces a fresh API call even when the same since and
        // until page was cached.
        if (more) {
            emtgResponseCache.clearMovies(key);
        }

        if (emtgResponseCache.hasMoviePage(key, since, until)) {
            return Observable.just(emtgResponseCache.getMoviesPage(key, since, until));
        }

        return api.getMovieContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                key,
                since,
                until
        );
    }

    /**
     * 写真リスト
     */
    public Observable<List<EmtgPhotoResponse>> getPhotoList(String snsUid, String since, String until, boolean more) {

        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        if (more) {
            emtgResponseCache.clearPhotos(snsUid);
        }

        // Unlike getBlogList, snsUid goes to the API as a plain argument, with no special case for
        // "snsuid_all".
        if (emtgResponseCache.hasPhotoPage(snsUid, since, until)) {
            return Observable.just(emtgResponseCache.getPhotosPage(snsUid, since, until));
        }

        return api.getPhotoContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                snsUid,
                since,
                until
        );
    }

    /**
     * お知らせ（ニュース）リスト取得
     */
    public Observable<List<EmtgNewsResponse>> getNewsList(String from, String key, String since, String until, boolean more) {

        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        if (more) {
            emtgResponseCache.clearNews(key);
        }

        // Cache hits depend only on key, since and until; from is not part of the lookup, so two
        // calls that differ only in from share a cached page.
        if (emtgResponseCache.hasNewsPage(key, since, until)) {
            return Observable.just(emtgResponseCache.getNewsPage(key, since, until));
        }

        return api.getNewsContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                from,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                key,
                since,
                until
        );
    }

    /**
     * FCトップリスト取得
     */
    public Observable<List<EmtgFCTopResponse>> getFCTopList(String until, boolean more) {

        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        Map<String, String> params = new HashMap<>();
        // A more request empties both the cached first-page list and the per-page entries before
        // any lookup.
        if (more) {
            emtgResponseCache.fcTops.clear();
            emtgResponseCache.fcTopEntries.clear();
        }

        // An empty or null until means the first page: cached fcTops are returned when present,
        // otherwise the API is called with an empty params map and no page parameter.
        if (TextUtils.isEmpty(until)) {
            if (emtgResponseCache.fcTops == null || emtgResponseCache.fcTops.isEmpty()) {
                return api.getFCTopContentList(
                        AppConfig.getVersionName(),
                        AppConfig.INSTANCE.aid,
                        AppConfig.INSTANCE.uid,
                        AppConfig.getAppId(),
                        AppConfig.getBuildNumber(),
                        AppConfig.getApiVersion(),
                        AppConfig.getPlatformId(),
                        params
                );
            } else {
                return Observable.just(emtgResponseCache.getFcTops());
            }
        }

        // For a later page, until is the page key, and a cached entry for it is returned directly.
        if (emtgResponseCache.findFcTopEntry(until) != null) {
            return Observable.just(emtgResponseCache.getFcTopsByKey(until));
        }

        // On a miss, until travels as the "page" parameter, so an until of "2" sends {page=2}.
        params.put("page", until);

        return api.getFCTopContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                params
        );
    }

    /**
     * トップリスト取得
     */
    public Observable<List<EmtgTopResponse>> getTopList(String until, boolean more) {

        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        Map<String, String> params = new HashMap<>();
        // Mirrors getFCTopList, but works on the tops and topEntries cache instead of the FC ones.
        if (more) {
            emtgResponseCache.tops.clear();
            emtgResponseCache.topEntries.clear();
        }

        // First-page branch: a null or empty until returns the cached tops if there are any, and
        // otherwise fetches with no page parameter.
        if (TextUtils.isEmpty(until)) {
            if (emtgResponseCache.tops == null || emtgResponseCache.tops.isEmpty()) {
                return api.getTopContentList(
                        AppConfig.getVersionName(),
                        AppConfig.INSTANCE.aid,
                        AppConfig.INSTANCE.uid,
                        AppConfig.getAppId(),
                        AppConfig.getBuildNumber(),
                        AppConfig.getApiVersion(),
                        AppConfig.getPlatformId(),
                        params
                );
            } else {
                return Observable.just(emtgResponseCache.getTops());
            }
        }

        if (emtgResponseCache.findTopEntry(until) != null) {
            return Observable.just(emtgResponseCache.getTopsByKey(until));
        }

        params.put("page", until);

        return api.getTopContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                params
        );
    }

    /**
     * ライブリスト
     */
    public Observable<List<EmtgNewsResponse>> getLiveList(String from, String key, String since, String until, boolean more) {

        // Live lists use the NewsThirteen cache, which is separate from the one getNewsList uses,
        // even though both methods return EmtgNewsResponse lists.
        EmtgResponseCache emtgResponseCache = EmtgResponseCache.getInstance();
        if (more) {
            emtgResponseCache.clearNewsThirteen(key);
        }

        if (emtgResponseCache.hasNewsThirteenPage(key, since, until)) {
            return Observable.just(emtgResponseCache.getNewsThirteenPage(key, since, until));
        }

        // As in getNewsList, from is sent to the API but plays no part in the cache lookup.
        return api.getLiveContentList(
                AppConfig.getVersionName(),
                AppConfig.INSTANCE.aid,
                AppConfig.INSTANCE.uid,
                from,
                AppConfig.getAppId(),
                AppConfig.getBuildNumber(),
                AppConfig.getApiVersion(),
                AppConfig.getPlatformId(),
                key,
                since,
                until
        );
    }
}
