// Stand-in for an internal of Firebase Analytics measurement (not served here): gates logging.
package support;

public class LogGate {
    public interface Condition {
        boolean isLoggable();
    }
}
