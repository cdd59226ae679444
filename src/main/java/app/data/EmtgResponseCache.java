/*
 * Caches server responses in memory for the whole process, grouped by string keys: unkeyed and
 * keyed top and FC top lists, news and movies per tab key, blogs per key, and photos. Each cache
 * write marks every non-null response with setMyCached(true) before storing it. The page readers
 * cut 1-based pages out of the stored lists, taking page number and page size as decimal strings.
 * The has*Page checks tell whether a page's first item is already cached, and the clear* methods
 * empty a keyed list. The cache* and get*Page methods lock the list they touch, so callers working
 * on the same list share one monitor while different lists do not block each other.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

import static g.logging.LogRegistry.forest;

import jp.co.jalmevel.emtgapp.api.entities.EmtgBlogResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgFCTopResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgMovieResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgNewsResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;
import jp.co.jalmevel.emtgapp.api.entities.EmtgTopResponse;

/**
 * キー別のサーバーレスポンスキャッシュ
 */
public class EmtgResponseCache {

    /**
     * Unkeyed top responses, filled only by cacheTopsIfEmpty while empty; the list also serves as
     * its own lock.
     */
    public List<EmtgTopResponse> tops = new ArrayList<EmtgTopResponse>();

    /**
     * Pairs a key with the top responses cached under it; the list is the one handed to cacheTops,
     * not a copy.
     */
    static class TopEntry {
        public String key;
        public List<EmtgTopResponse> responses;
        public TopEntry(String key, List<EmtgTopResponse> r) {
            this.key = key;
            this.responses = r;
        }
    }
    /**
     * Keyed top lists in insertion order, searched linearly by findTopEntry and used as the lock
     * for keyed top reads and writes.
     */
    public List<TopEntry> topEntries = new ArrayList<TopEntry>();

    /**
     * Unkeyed FC top responses, filled by cacheFcTopsIfEmpty only while empty.
     */
    public List<EmtgFCTopResponse> fcTops = new ArrayList<EmtgFCTopResponse>();

    /**
     * Key and FC top response list pair, holding the list passed to cacheFcTops itself.
     */
    static class FcTopEntry {
        public String key;
        public List<EmtgFCTopResponse> responses;
        public FcTopEntry(String key, List<EmtgFCTopResponse> r) {
            this.key = key;
            this.responses = r;
        }
    }
    /**
     * Keyed FC top lists; a repeated key adds another entry, and lookups return the earliest one.
     */
    public List<FcTopEntry> fcTopEntries = new ArrayList<FcTopEntry>();

    /**
     * News for keys "1", "3" and "11"; cacheNews appends to, getNewsPage pages and clearNews
     * empties each tab while holding that tab's own lock.
     */
    public List<EmtgNewsResponse> newsTabOne = new ArrayList<EmtgNewsResponse>();
    public List<EmtgNewsResponse> newsTabThree = new ArrayList<EmtgNewsResponse>();
    public List<EmtgNewsResponse> newsTabEleven = new ArrayList<EmtgNewsResponse>();

    /**
     * Movies for keys "1" and "3", handled by the movie methods the same way as the news tabs.
     */
    public List<EmtgMovieResponse> moviesTabOne = new ArrayList<EmtgMovieResponse>();
    public List<EmtgMovieResponse> moviesTabThree = new ArrayList<EmtgMovieResponse>();

    /**
     * Blog lists by key; unlike the top entries, cacheBlogs extends an existing entry for a key
     * rather than adding a second one.
     */
    public ArrayList<BlogEntry> blogEntries = new ArrayList<BlogEntry>();

    /**
     * The responses list starts as the first list cached for the key, and later batches are
     * appended into that same list.
     */
    static class BlogEntry {
        public String key;
        public List<EmtgBlogResponse> responses;
        public BlogEntry(String key, List<EmtgBlogResponse> r) {
            this.key = key;
            this.responses = r;
        }
    }

    // as key 13固定
    public List<EmtgNewsResponse> newsThirteen = new ArrayList<EmtgNewsResponse>();

    // as key 41
    public List<EmtgPhotoResponse> photos = new ArrayList<EmtgPhotoResponse>();

    /**
     * Empties the photo list for key "41"; any other key does nothing.
     */
    public void clearPhotos(String key) {
        switch (key) {
            case "41":
                photos.clear();
                break;
        }
    }

    /**
     * Copies page pageNumber (1-based) of size pageSize from src into a new list. The offset is
     * (page-1)*size: page 3 of size 10 copies indices 20 to 29, and with 25 items it copies 20 to
     * 24 and stops. Unparsable numbers are logged and give an empty list; any other exception,
     * such as one from a null src, is swallowed and returns whatever was copied so far.
     */
    public final List<EmtgPhotoResponse> slicePhotos(List<EmtgPhotoResponse> src, String pageNumber, String pageSize) {
        List<EmtgPhotoResponse> sliced = new ArrayList<>();
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int ofs = (pageNo-1) * maximum;
            for (int idx = 0; idx < maximum; ++idx) {
                int cacheIdx = ofs + idx;
                // Stopping here makes the last page short and gives an empty list for pages past
                // the data.
                if (cacheIdx >= src.size()) {
                    forest.i("no more cache list");
                    return sliced;
                }
                sliced.add(src.get(cacheIdx));
            }
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return sliced;
    }

    public static EmtgResponseCache sInstance;
    /**
     * Creates the instance on the first call; the method is synchronized so concurrent first calls
     * still end up with one instance.
     */
    public static synchronized EmtgResponseCache getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new EmtgResponseCache();
        return sInstance;
    }

    /**
     * Marks each non-null element cached, then stores the caller's list itself as a new entry
     * under key. Calling again with a key already present adds another entry, while findTopEntry
     * keeps returning the first one.
     */
    public void cacheTops(List<EmtgTopResponse> list, String key) {
        synchronized (topEntries) {
            // ここでキャッシュ済みフラグを付ける
            for (EmtgTopResponse r: list) {
                if (r != null) {
                    r.setMyCached(true);
                }
            }

            TopEntry topEntry = new TopEntry(key, list);
            topEntries.add(topEntry);
        }
    }
    /**
     * Works like cacheTops, but for FC top responses and fcTopEntries.
     */
    public void cacheFcTops(List<EmtgFCTopResponse> list, String key) {
        synchronized (fcTopEntries) {
            // ここでキャッシュ済みフラグを付ける
            for (EmtgFCTopResponse r: list) {
                if (r != null) {
                    r.setMyCached(true);
                }
            }
            FcTopEntry fcTopEntry = new FcTopEntry(key, list);
            fcTopEntries.add(fcTopEntry);
        }
    }
    /**
     * Fills tops only when nothing is cached there yet, so the first non-empty list stays. While
     * tops holds anything, later lists are ignored and their elements are not marked cached. An
     * empty list leaves tops empty, so a later call can still fill it.
     */
    public void cacheTopsIfEmpty(List<EmtgTopResponse> list) {
        synchronized (tops) {
        if (tops.isEmpty()) {
            // ここでキャッシュ済みフラグを付ける
            for (EmtgTopResponse r: list) {
                if (r != null) {
                    r.setMyCached(true);
                }
            }
            this.tops.addAll(list);
        }

        }
    }
    /**
     * Follows the same rule as cacheTopsIfEmpty, for fcTops.
     */
    public void cacheFcTopsIfEmpty(List<EmtgFCTopResponse> list) {
        synchronized (fcTops) {
            if (fcTops.isEmpty()) {
                // ここでキャッシュ済みフラグを付ける
                for (EmtgFCTopResponse r: list) {
                    if (r != null) {
                        r.setMyCached(true);
                    }
                }
                this.fcTops.addAll(list);
            }
        }
    }

    /**
     * Linear search for the first entry whose key equals key; returns null when none matches. Key
     * must be non-null because equals is called on it. Takes no lock itself; cacheBlogs,
     * getBlogPage and hasBlogPage reach it while holding blogEntries.
     */
    public final BlogEntry findBlogEntry(String key) {
        if (blogEntries != null) {
            for (BlogEntry blogEntry : blogEntries) {
                if (key.equals(blogEntry.key)) {
                    return blogEntry;
                }
            }
        }
        return null;
    }

    /**
     * True when page pageNumber would start inside src, with the start index at size*(page-1).
     * With 25 cached items and size 10, page 3 starts at 20 and gives true; page 4 starts at 30
     * and gives false. A null src or unparsable numbers give false.
     */
    public final boolean isMoviePageInRange(List<EmtgMovieResponse> src, String pageNumber, String pageSize) {
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int dataSize = maximum * (pageNo - 1);
            return src != null && dataSize < src.size();
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Returns the first keyed top entry matching key, or null; getTopsByKey calls it while holding
     * topEntries.
     */
    public final TopEntry findTopEntry(String key) {
        if (topEntries != null) {
            for (TopEntry topEntry : topEntries) {
                if (key.equals(topEntry.key)) {
                    return topEntry;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first FC top entry matching key, or null; getFcTopsByKey calls it while holding
     * fcTopEntries.
     */
    public final FcTopEntry findFcTopEntry(String key) {
        if (fcTopEntries != null) {
            for (FcTopEntry fcTopEntry: fcTopEntries) {
                if (key.equals(fcTopEntry.key)) {
                    return fcTopEntry;
                }
            }
        }
        return null;
    }

    /**
     * Applies the same start-index test as isMoviePageInRange to news lists.
     */
    public final boolean isNewsPageInRange(List<EmtgNewsResponse> src, String pageNumber, String pageSize) {
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int dataSize = maximum * (pageNo - 1);
            return src != null && dataSize < src.size();
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Pages news by the same rule as slicePhotos; getNewsPage and getNewsThirteenPage call it
     * while holding the list's lock.
     */
    public final List<EmtgNewsResponse> sliceNews(List<EmtgNewsResponse> src, String pageNumber, String pageSize) {
        List<EmtgNewsResponse> sliced = new ArrayList<>();
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int ofs = (pageNo-1) * maximum;
            for (int idx = 0; idx < maximum; ++idx) {
                int cacheIdx = ofs + idx;
                if (cacheIdx >= src.size()) {
                    forest.i("no more cache list");
                    return sliced;
                }
                sliced.add(src.get(cacheIdx));
            }
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return sliced;
    }

    /**
     * Pages movies by the same rule as slicePhotos; getMoviesPage calls it while holding the tab's
     * lock.
     */
    public final List<EmtgMovieResponse> sliceMovies(List<EmtgMovieResponse> src, String pageNumber, String pageSize) {
        List<EmtgMovieResponse> sliced = new ArrayList<>();
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int ofs = (pageNo-1) * maximum;
            for (int idx = 0; idx < maximum; ++idx) {
                int cacheIdx = ofs + idx;
                if (cacheIdx >= src.size()) {
                    forest.i("no more cache list");
                    return sliced;
                }
                sliced.add(src.get(cacheIdx));
            }
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return sliced;
    }

    /**
     * Pages the blog list cached under key, using the same offset and early-stop rule as the slice
     * methods.
     */
    public final ArrayList<EmtgBlogResponse> getBlogPageEntries(String key, String pageNumber, String pageSize) {
        ArrayList<EmtgBlogResponse> ret = new ArrayList<EmtgBlogResponse>();
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);

            // For an unknown key findBlogEntry returns null, and the resulting exception lands in
            // the Throwable catch, so the caller gets an empty list.
            List<EmtgBlogResponse> blogList = findBlogEntry(key).responses;
            int ofs = (pageNo-1) * maximum;
            for (int idx = 0; idx < maximum; ++idx) {
                int cacheIdx = ofs + idx;
                if (cacheIdx >= blogList.size()) {
                    forest.i("no more cache list");
                    return ret;
                }
                ret.add(blogList.get(cacheIdx));
            }
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return ret;
    }

    /**
     * Appends to photos only for key "41", marking each non-null element cached under the photos
     * lock; other keys are ignored.
     */
    public void cachePhotos(String key, List<EmtgPhotoResponse> list) {
        switch (key) {
            case "41":
                synchronized (photos) {
                    for (EmtgPhotoResponse r : list) {
                        if (r != null) {
                            r.setMyCached(true);
                        }
                    }
                    photos.addAll(list);
                }
                break;
        }
    }

    /**
     * Marks the non-null elements of list cached and appends all of them, nulls included, to
     * cacheList. Takes no lock; cacheNews and cacheNewsThirteen hold the target list's lock around
     * it.
     */
    public final void appendNews(List<EmtgNewsResponse> list, List<EmtgNewsResponse> cacheList) {
        // ここでキャッシュ済みフラグを付ける
        for (EmtgNewsResponse r: list) {
            if (r != null) {
                r.setMyCached(true);
            }
        }
        cacheList.addAll(list);
    }

    /**
     * Appends to newsThirteen only for key "13"; other keys are dropped.
     */
    public void cacheNewsThirteen(String key, List<EmtgNewsResponse> list) {
        switch (key) {
            case "13":
                synchronized (newsThirteen) {
                    appendNews(list, newsThirteen);
                }
                break;
        }
    }

    /**
     * Chooses the news tab list by key and appends under that list's lock; keys other than "1",
     * "3" and "11" are dropped.
     */
    public void cacheNews(String key, List<EmtgNewsResponse> list) {
        switch (key) {
            case "1":
                synchronized (newsTabOne) {
                    appendNews(list, newsTabOne);
                }
                break;
            case "3":
                synchronized (newsTabThree) {
                    appendNews(list, newsTabThree);
                }
                break;
            case "11":
                synchronized (newsTabEleven) {
                    appendNews(list, newsTabEleven);
                }
                break;
        }
    }

    /**
     * Movie counterpart of appendNews; cacheMovies holds the target list's lock around it.
     */
    public final void appendMovies(List<EmtgMovieResponse> list, List<EmtgMovieResponse> cacheList) {
        // ここでキャッシュ済みフラグを付ける
        for (EmtgMovieResponse r: list) {
            if (r != null) {
                r.setMyCached(true);
            }
        }
        cacheList.addAll(list);
    }
    /**
     * Appends to the movie tab for key "1" or "3" under that tab's lock; other keys are dropped.
     */
    public void cacheMovies(String key, List<EmtgMovieResponse> list) {
        switch (key) {
            case "1":
                synchronized (moviesTabOne) {
                    appendMovies(list, moviesTabOne);
                }
                break;
            case "3":
                synchronized (moviesTabThree) {
                    appendMovies(list, moviesTabThree);
                }
                break;
        }
    }
    /**
     * Marks the non-null elements cached, then either stores list as a new entry for key or
     * appends it to the existing entry.
     */
    public void cacheBlogs(List<EmtgBlogResponse> list, String key) {
        synchronized (blogEntries) {
            // ここでキャッシュ済みフラグを付ける
            for (EmtgBlogResponse r : list) {
                if (r != null) {
                    r.setMyCached(true);
                }
            }
            // Lookup and insert run under one blogEntries lock, so two batches for a new key
            // cannot both create entries.
            BlogEntry blogEntry = findBlogEntry(key);
            if (blogEntry == null) {
                BlogEntry newBlogEntry = new BlogEntry(key, list);
                blogEntries.add(newBlogEntry);
            } else {
                // Appends into the list stored first for this key, which is the caller's list from
                // that first call.
                blogEntry.responses.addAll(list);
            }
        }
    }

    /**
     * Returns the live tops list, not a copy; the lock only covers reading the field, so callers
     * that iterate over or change it do so outside the lock.
     */
    public List<EmtgTopResponse> getTops() {
        synchronized (tops) {
            return tops;
        }
    }
    /**
     * Returns the stored list for key, live and not copied, or null when the key was never cached.
     */
    public List<EmtgTopResponse> getTopsByKey(String key) {
        synchronized (topEntries) {
            TopEntry topEntry = findTopEntry(key);
            if (topEntry != null) {
                return topEntry.responses;
            }

            return null;
        }
    }

    /**
     * Returns the live fcTops list, as getTops does for tops.
     */
    public List<EmtgFCTopResponse> getFcTops() {
        synchronized (fcTops) {
            return fcTops;
        }
    }

    /**
     * Returns the stored FC top list for key, or null when the key was never cached.
     */
    public List<EmtgFCTopResponse> getFcTopsByKey(String key) {
        synchronized (fcTopEntries) {
            FcTopEntry fcTopEntry = findFcTopEntry(key);
            if (fcTopEntry != null) {
                return fcTopEntry.responses;
            }
            return null;
        }
    }

    /**
     * Returns a page copy of the news tab for key "1", "3" or "11", sliced while holding that
     * tab's lock; other keys give an empty list.
     */
    public List<EmtgNewsResponse> getNewsPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "1":
                synchronized (newsTabOne) {
                    return sliceNews(newsTabOne, pageNumber, pageSize);
                }
            case "3":
                synchronized (newsTabThree) {
                    return sliceNews(newsTabThree, pageNumber, pageSize);
                }
            case "11":
                synchronized (newsTabEleven) {
                    return sliceNews(newsTabEleven, pageNumber, pageSize);
                }
        }
        return new ArrayList<>();
    }

    /**
     * Returns a page copy of the movie tab for key "1" or "3" under that tab's lock; other keys
     * give an empty list.
     */
    public List<EmtgMovieResponse> getMoviesPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "1":
                synchronized (moviesTabOne) {
                    return sliceMovies(moviesTabOne, pageNumber, pageSize);
                }
            case "3":
                synchronized (moviesTabThree) {
                    return sliceMovies(moviesTabThree, pageNumber, pageSize);
                }
        }
        return new ArrayList<>();
    }

    /**
     * Pages a keyed blog list under the blogEntries lock; unknown keys and unparsable numbers give
     * an empty list.
     */
    public ArrayList<EmtgBlogResponse> getBlogPage(String key, String pageNumber, String pageSize) {
        synchronized (blogEntries) {
            return getBlogPageEntries(key, pageNumber, pageSize);
        }
    }

    /**
     * Pages newsThirteen for key "13"; any other key gives an empty list.
     */
    public List<EmtgNewsResponse> getNewsThirteenPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "13":
                synchronized (newsThirteen) {
                    return sliceNews(newsThirteen, pageNumber, pageSize);
                }
        }
        return new ArrayList<>();
    }

    /**
     * Pages photos for key "41"; any other key gives an empty list.
     */
    public List<EmtgPhotoResponse> getPhotosPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "41":
                synchronized (photos) {
                    return slicePhotos(photos, pageNumber, pageSize);
                }
        }
        return new ArrayList<>();
    }

    /**
     * Picks the movie list for key and clears it under its own lock, the same monitor cacheMovies
     * and getMoviesPage use; unknown keys return without change.
     */
    public void clearMovies(String key) {
        List<EmtgMovieResponse> movies;
        switch (key) {
            case "1":
                movies = moviesTabOne;
                break;
            case "3":
                movies = moviesTabThree;
                break;
            default:
                return;
        }

        synchronized (movies) {
            movies.clear();
        }
    }

    /**
     * News counterpart of clearMovies, for keys "1", "3" and "11".
     */
    public void clearNews(String key) {
        List<EmtgNewsResponse> news;
        switch (key) {
            case "1":
                news = newsTabOne;
                break;
            case "3":
                news = newsTabThree;
                break;
            case "11":
                news = newsTabEleven;
                break;
            default:
                return;
        }

        synchronized (news) {
            news.clear();
        }
    }

    /**
     * Empties newsThirteen under its lock for key "13" only.
     */
    public void clearNewsThirteen(String key) {
        switch (key) {
            case "13":
                synchronized (newsThirteen) {
                    newsThirteen.clear();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Checks through isNewsPageInRange whether the requested page of a news tab starts within the
     * cached items; unknown keys give false. The check reads the list without taking its lock.
     */
    public boolean hasNewsPage(String key, String pageNumber, String pageSize) {
        List<EmtgNewsResponse> news;
        switch (key) {
            case "1":
                news = newsTabOne;
                break;
            case "3":
                news = newsTabThree;
                break;
            case "11":
                news = newsTabEleven;
                break;
            default:
                return false;
        }

        return isNewsPageInRange(news, pageNumber, pageSize);
    }


    /**
     * Movie counterpart of hasNewsPage, for keys "1" and "3".
     */
    public boolean hasMoviePage(String key, String pageNumber, String pageSize) {
        List<EmtgMovieResponse> movies;
        switch (key) {
            case "1":
                movies = moviesTabOne;
                break;
            case "3":
                movies = moviesTabThree;
                break;
            default:
                return false;
        }

        return isMoviePageInRange(movies, pageNumber, pageSize);
    }

    /**
     * True when the blog list for key has an item at the page's start index (page-1)*size: with 15
     * cached items and size 10, page 2 gives true and page 3 gives false. Numbers are parsed
     * before the lock is taken; unparsable ones are logged and give false, as does an unknown key.
     */
    public boolean hasBlogPage(String key, String pageNumber, String pageSize) {
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int ofs = (pageNo-1) * maximum;
            if (blogEntries != null) {
                synchronized (blogEntries) {
                    BlogEntry found = findBlogEntry(key);
                    return found != null && ofs < found.responses.size();
                }
            }
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    /**
     * Applies the news range check to newsThirteen for key "13" only.
     */
    public boolean hasNewsThirteenPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "13":
                return isNewsPageInRange(newsThirteen, pageNumber, pageSize);
        }
        return false;
    }

    /**
     * Applies the same start-index test as isNewsPageInRange to photos for key "41"; any other key
     * gives false.
     */
    public boolean hasPhotoPage(String key, String pageNumber, String pageSize) {
        switch (key) {
            case "41":
                break;
            default:
                return false;
        }
        List<EmtgPhotoResponse> src = photos;
        try {
            int pageNo = Integer.valueOf(pageNumber);
            int maximum = Integer.valueOf(pageSize);
            int dataSize = maximum * (pageNo - 1);
            return src != null && dataSize < src.size();
        } catch (NumberFormatException e) {
            forest.e(e.toString());
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }


}
