// Stand-in for an internal of Firebase Auth (not served here): relays a response.
package relay;

public class ResponseRelay {
    public ResponseRelay(Object callback) {
    }
}
