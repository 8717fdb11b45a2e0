// Stand-in for an internal of Firebase Auth (not served here): the account-delete callback.
package deletes;

public class DeleteCallback {
    public DeleteCallback(Object state, Object callback) {
    }
}
