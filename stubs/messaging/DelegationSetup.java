// Stand-in for an internal of Firebase Cloud Messaging (not served here): sets up notification delegation.
package messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public class DelegationSetup implements Runnable {
    public DelegationSetup(Context context, boolean enabled, TaskCompletionSource<?> completion) {
    }

    @Override
    public void run() {
    }
}
