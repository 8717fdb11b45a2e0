// Stand-in for the Play services tasks library (not served here): Tasks.
package tasks;

public final class Results {
    public static <T> PendingResult<T> forValue(T value) {
        return new PendingResult<>();
    }
}
