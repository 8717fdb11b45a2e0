// Stand-in for an internal of the Google Mobile Ads SDK (not served here): an initialized signal web view.
package signals;

public class WebViewInfo {
}
