// Stand-in for the ads SDK (not served here); it shows no ad.
// The status that initialization completes with.
package adsinit;

public interface InitStatus {
}
