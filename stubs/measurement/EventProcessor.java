// Stand-in for an internal of Firebase Analytics measurement (not served here): processes events on its scheduler.
package measurement;

public class EventProcessor {
    public MeasurementRuntime runtime;
    private final Scheduler scheduler = new Scheduler();

    public Scheduler scheduler() {
        return scheduler;
    }

    public static class Scheduler {
        public void post(Runnable task) {
            task.run();
        }
    }
}
