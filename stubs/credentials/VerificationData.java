// Stand-in for an internal of Firebase Auth (not served here): a phone verification.
package credentials;

import java.io.Serializable;

public class VerificationData implements Serializable {
    public String verificationId;
    public String code;
}
