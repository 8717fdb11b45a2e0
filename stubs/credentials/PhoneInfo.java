// Stand-in for an internal of Firebase Auth (not served here): a second factor's phone.
package credentials;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    public String phoneNumber;
    public String enrollmentId;
}
