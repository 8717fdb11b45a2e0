// Stand-in for an internal of Firebase Analytics measurement (not served here): logs an event.
package measurement;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String name, String origin, Bundle params);
}
