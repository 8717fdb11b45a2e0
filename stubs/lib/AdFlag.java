// Stand-in for the ads SDK (not served here); it shows no ad.
// A feature flag with its value.
package lib;

public class AdFlag<T> {
    public final T value;

    public AdFlag(T value) {
        this.value = value;
    }
}
