// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a video view listener.
package ads;

public interface VideoListener {
}
