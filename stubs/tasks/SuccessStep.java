// Stand-in for the Play services tasks library (not served here): SuccessContinuation.
package tasks;

public interface SuccessStep {
    PendingResult requestRegistrationToken(Object value);
}
