// Stand-in for an internal of the Play services cloud-messaging IPC client (not served here): a request.
package ipc;

import android.os.Bundle;

public class Request {
    public int id;
    public int what;
    public Bundle data;
    public boolean oneWay;

    public boolean isOneWay() {
        return oneWay;
    }
}
