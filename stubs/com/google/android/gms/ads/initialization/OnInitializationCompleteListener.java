// Stand-in for the ads SDK (not served here); it shows no ad.
// Told when the SDK's initialization has completed.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
