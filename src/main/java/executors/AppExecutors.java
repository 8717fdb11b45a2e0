package executors;

/** Created once by MainActivity and kept for the app's lifetime. */
public class AppExecutors {
    public static AppExecutors instance;

    public AppExecutors() {
    }
}
