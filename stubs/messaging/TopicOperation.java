// Stand-in for an internal of Firebase Cloud Messaging (not served here): a topic (un)subscription.
package messaging;

public class TopicOperation {
    public final String operation;
    public final String topic;

    public TopicOperation(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
