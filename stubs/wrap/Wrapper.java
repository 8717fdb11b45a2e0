// Stand-in for the ads SDK (not served here); it shows no ad.
// Wraps an object handed to the SDK's service.
package wrap;

public class Wrapper<T> {
    public final T value;

    public Wrapper(T value) {
        this.value = value;
    }
}
