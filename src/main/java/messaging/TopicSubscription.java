package messaging;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/** Subscribes the messaging client to one topic once the client is ready. */
public final class TopicSubscription implements SuccessContinuation<FirebaseMessaging, Void> {
    public final String topic;

    public TopicSubscription(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(FirebaseMessaging messaging) {
        return messaging.subscribeToTopic(topic);
    }
}
