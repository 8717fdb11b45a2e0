// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a video preload task.
package ads;

public class PreloadTask {
}
