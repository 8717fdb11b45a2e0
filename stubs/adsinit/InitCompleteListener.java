// Stand-in for the ads SDK (not served here); it shows no ad.
// Told when the SDK's initialization has completed.
package adsinit;

public interface InitCompleteListener {
    void onInitComplete(InitStatus status);
}
