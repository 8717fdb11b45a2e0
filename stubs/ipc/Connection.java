// Stand-in for an internal of the Play services cloud-messaging IPC client (not served here): a Messenger connection with its queue.
package ipc;

import android.content.Context;
import android.os.Messenger;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;

public class Connection {
    public int state;
    public final Queue<Request> queue = new ArrayDeque<>();
    public final SparseArray<Request> pending = new SparseArray<>();
    public Client client = new Client();
    public Messenger replyTo;
    public MessengerTarget target;

    public void onIdle() {
    }

    public void fail(int code, String message) {
    }

    public static class Client {
        public Context context;
        public ScheduledExecutorService scheduler;
    }
}
