/*
 * Wraps a serialized PublishSubject, so posts from any thread reach only observers already
 * subscribed.
 */
package app.core.provider;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {

    /**
     * Each EventBus creates its own subject when it is constructed.
     */
    public final Subject<Object> events
            = PublishSubject.<Object>create().toSerialized();
}
