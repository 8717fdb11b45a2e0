// Stand-in for firebase-encoders (not on the class path): EncodingException.
package encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
