// Stand-in for an internal of Firebase Auth (not served here): the account-info callback.
package responses;

import credentials.ContextInfo;

public class AccountResponseCallback {
    public AccountResponseCallback(Object state, ContextInfo contextInfo, Object callback) {
    }
}
