// Stand-in for an internal of Firebase Cloud Messaging (not served here): the service intents are relayed to.
package messaging;

public class RelayService {
    public static int count;
}
