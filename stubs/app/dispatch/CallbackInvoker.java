// Stand-in for an internal of Firebase Auth (not served here): a token callback.
package app.dispatch;

public class CallbackInvoker {
    public CallbackInvoker(Object state, Object value, Object callback, int kind) {
    }
}
