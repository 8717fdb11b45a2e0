// Stand-in for an internal of Firebase Analytics measurement (not served here): the runtime with its logger.
package measurement;

import android.util.Log;

public class MeasurementRuntime {
    public boolean loggingEnabled;
    private final Logger logger = new Logger();

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public Logger logger() {
        return logger;
    }

    public static class Logger {
        public final ErrorLog errorLog = new ErrorLog();

        public String tag() {
            return "FA";
        }
    }

    public static class ErrorLog {
        public void log(String message, Object value) {
            Log.e("FA", message + " " + value);
        }
    }
}
