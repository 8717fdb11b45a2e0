// Stand-in for an internal of the Google Mobile Ads SDK (not served here): relays video events.
package ads;

public class VideoEventRelay implements VideoListener {
    public void onRendered() {
    }
}
