// Stand-in for the Play services tasks library (not served here): TaskCompletionSource.
package tasks;

public class CompletionSource<T> {
    private boolean complete;

    public synchronized boolean trySetError(Exception error) {
        if (complete) {
            return false;
        }
        complete = true;
        return true;
    }
}
