package app.core.provider;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {

    /**
     * Each EventBus creates its own cache instance when it is constructed.
     */
    public final Subject<Object> cache
            = PublishSubject.<Object>create().toSerialized();
}
