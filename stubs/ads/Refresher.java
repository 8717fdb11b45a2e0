// Stand-in for an internal of the Google Mobile Ads SDK (not served here): something to refresh.
package ads;

public interface Refresher {
    void refresh();
}
