// Stand-in for the Play services tasks library (not served here): Task.
package tasks;

public class PendingResult<T> {
}
