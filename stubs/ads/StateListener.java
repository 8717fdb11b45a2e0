// Stand-in for an internal of the Google Mobile Ads SDK (not served here): hears of load-state changes.
package ads;

public interface StateListener {
    void onStateChanged(LoadState state);
}
