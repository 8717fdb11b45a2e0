// Stand-in for an internal of Firebase Auth (not served here): forwards a result.
package app.dispatch;

public class ForwardingCallback {
    public ForwardingCallback(Object callback, int kind) {
    }
}
