// Stand-in for an internal of the Google Mobile Ads SDK (not served here): collects signals.
package signals;

public class SignalCollector {
    public static void recordFailure(SignalCollector collector, String key, String reasonKey, String message) {
    }
}
