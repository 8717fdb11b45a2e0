// Stand-in for an internal of the Play services cloud-messaging IPC client (not served here): the service's messenger.
package ipc;

import android.os.Messenger;

public class MessengerTarget {
    public Messenger messenger;
    public MessengerCompat wrapper;
}
