// Stand-in for an internal of Firebase Cloud Messaging (not served here): sets up notification delegation.
package messaging;

import android.content.Context;

import tasks.CompletionSource;

public class DelegationSetup implements Runnable {
    public DelegationSetup(Context context, boolean enabled, CompletionSource<?> completion) {
    }

    @Override
    public void run() {
    }
}
