package app.core.provider;

public class GlobalHolder {
    /**
     * A single CacheHolder is created on class load, so every caller shares the same cache.
     */
    public static final CacheHolder holder = new CacheHolder();
}
