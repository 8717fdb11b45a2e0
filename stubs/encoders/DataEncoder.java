// Stand-in for firebase-encoders (not on the class path): DataEncoder (no members are called).
package encoders;

public interface DataEncoder {
}
