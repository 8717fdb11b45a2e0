// Stand-in for the ads SDK (not served here); it shows no ad.
// Reads a feature flag's value.
package lib;

public final class AdFlagStore {
    public static final AdFlagStore instance = new AdFlagStore();
    public final Reader reader = new Reader();

    public static final class Reader {
        public <T> T get(AdFlag<T> flag) {
            return flag.value;
        }
    }
}
