// Stand-in for an internal of the Google Mobile Ads SDK (not served here): its flags, each with a value.
package ads;

public final class Flags {
    public static final Flag<String> inAppPreviewUrl = new Flag<>("");
    public static final Flag<Boolean> persistPreviewLink = new Flag<>(false);
    public static final Flag<Long> preloadTimeoutSeconds = new Flag<>(30L);
    public static final Flag<Integer> preloadMinBuffered = new Flag<>(1);
    public static final Flag<Boolean> reportExtendedPreloadStats = new Flag<>(false);
    public static final Flag<Long> preloadPollIntervalMs = new Flag<>(100L);

    public static final class Flag<T> {
        public T value;

        public Flag(T value) {
            this.value = value;
        }
    }
}
