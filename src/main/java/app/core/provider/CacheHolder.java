package app.core.provider;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class CacheHolder {

    /**
     * Each CacheHolder creates its own cache instance when it is constructed.
     */
    public final Subject<Object> cache
            = PublishSubject.<Object>create().toSerialized();
}
