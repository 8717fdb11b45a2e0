// Stand-in for an internal of the Google Mobile Ads SDK (not served here): receives a collected signal.
package ads;

public interface SignalCallback {
    void onSignalResult(SignalResult result);
}
