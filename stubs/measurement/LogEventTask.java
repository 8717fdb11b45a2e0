// Stand-in for an internal of Firebase Analytics measurement (not served here): logs one event.
package measurement;

import android.os.Bundle;

import app.dispatch.SignalCallbackAdapter;

public class LogEventTask implements Runnable {
    public LogEventTask(SignalCallbackAdapter logger, String name, Bundle params) {
    }

    @Override
    public void run() {
    }
}
