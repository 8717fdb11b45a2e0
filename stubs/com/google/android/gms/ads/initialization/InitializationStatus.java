// Stand-in for the ads SDK (not served here); it shows no ad.
// The status that initialization completes with.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
