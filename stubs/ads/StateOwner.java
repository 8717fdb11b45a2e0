// Stand-in for an internal of the Google Mobile Ads SDK (not served here): an object owning a load state.
package ads;

public interface StateOwner extends StateListener {
}
