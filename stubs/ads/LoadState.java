// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a load state.
package ads;

public enum LoadState {
    DEFAULT
}
