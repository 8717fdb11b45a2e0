// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a worker with its executor.
package ads;

import java.util.concurrent.Executor;

public class BackgroundWorker {
    public Executor executor = Runnable::run;
}
