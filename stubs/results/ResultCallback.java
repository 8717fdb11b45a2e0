// Stand-in for an internal of Firebase Auth (not served here): a result callback.
package results;

public class ResultCallback {
    public ResultCallback(Object callback, int kind) {
    }
}
