// Stand-in for an internal of Firebase Auth (not served here): holds a response callback.
package app.dispatch;

public class ResponseCallbackHolder {
    public ResponseCallbackHolder(Object state, Object callback) {
    }
}
