// Stand-in for an internal of Firebase Cloud Messaging (not served here): hands intents to the app's service.
package messaging;

public class IntentRelay {
    public static class PendingDelivery {
        public void finish() {
        }
    }
}
