// Stand-in for an internal of Firebase Auth (not served here): the reauthentication callback.
package reauth;

public class ReauthCallback {
    public ReauthCallback(Object state, String password, Object callback) {
    }
}
