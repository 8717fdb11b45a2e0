// Stand-in for an internal of the Play services cloud-messaging IPC client (not served here): a request's timeout task.
package signals;

import ipc.Connection;
import ipc.Request;

public class DelegateRunnable implements Runnable {
    public DelegateRunnable(Connection connection, Request request, int kind) {
    }

    @Override
    public void run() {
    }
}
