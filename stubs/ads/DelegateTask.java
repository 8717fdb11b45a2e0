// Stand-in for an internal of the Google Mobile Ads SDK (not served here): one of the worker's tasks.
package ads;

public class DelegateTask implements Runnable {
    public DelegateTask(BackgroundWorker worker, int kind) {
    }

    @Override
    public void run() {
    }
}
