// Stand-in for an internal of Firebase Cloud Messaging (not served here): queues topic operations.
package messaging;

import com.google.android.gms.tasks.Task;

public class TopicSyncer {
    public Task<Void> enqueue(TopicOperation operation) {
        return new Task<>(null);
    }

    public void syncPending() {
    }
}
