package app.core.provider;

public class CacheHolder {

    /**
     * Each CacheHolder creates its own cache instance when it is constructed.
     */
    public final d.a.i.c_2<Object> cache
            = new d.a.i.a_2<Object>().a();
}
