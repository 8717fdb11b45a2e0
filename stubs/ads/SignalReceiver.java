// Stand-in for an internal of the Google Mobile Ads SDK (not served here): handles a collected signal.
package ads;

public class SignalReceiver {
    public void handleSignal(SignalResult result) {
    }
}
