// Stand-in for an internal of the Google Mobile Ads SDK (not served here): reads flag values.
package ads;

public class FlagConfig {
    public static FlagConfig instance = new FlagConfig();
    public final Reader reader = new Reader();

    public static class Reader {
        public <T> T get(Flags.Flag<T> flag) {
            return flag.value;
        }
    }
}
