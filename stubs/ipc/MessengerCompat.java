// Stand-in for an internal of the Play services cloud-messaging IPC client (not served here): the compat messenger wrapper.
package ipc;

import android.os.Messenger;

public class MessengerCompat {
    public Messenger messenger;
}
