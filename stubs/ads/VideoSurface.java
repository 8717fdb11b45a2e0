// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a video view.
package ads;

public class VideoSurface {
    public VideoListener listener;
}
