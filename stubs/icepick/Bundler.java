// Stand-in for icepick.Bundler (icepick, not served). Only its type is used.
package icepick;

public interface Bundler<T> {
}
