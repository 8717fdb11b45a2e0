// Stand-in for the Play services tasks library (not served here): OnCompleteListener.
package tasks;

public interface CompletionListener {
    void notifyCompleted(PendingResult completed);
}
