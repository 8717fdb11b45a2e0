// Stand-in for an internal of Firebase Auth (not served here): the caller's context info.
package credentials;

import java.io.Serializable;

public class ContextInfo implements Serializable {
}
