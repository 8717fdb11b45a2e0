// Stand-in for an internal of the Google Mobile Ads SDK (not served here): hears of the signal web view's initialization.
package ads;

public interface ResultCallback {
    void onInitFailure(Throwable error);

    void onWebViewInitialized(Object info);
}
