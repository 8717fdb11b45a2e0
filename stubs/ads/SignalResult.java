// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a collected signal.
package ads;

public class SignalResult {
}
