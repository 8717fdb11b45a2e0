// Stand-in for an internal of Firebase Cloud Messaging (not served here): queues topic operations.
package messaging;

import tasks.PendingResult;

public class TopicSyncer {
    public PendingResult<Void> enqueue(TopicOperation operation) {
        return new PendingResult<>();
    }

    public void syncPending() {
    }
}
