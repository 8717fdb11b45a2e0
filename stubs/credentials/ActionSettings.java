// Stand-in for an internal of Firebase Auth (not served here): action-code settings.
package credentials;

import java.io.Serializable;

public class ActionSettings implements Serializable {
    public int requestType;
}
