package events;

import java.util.Observable;

/**
 * The app-wide event channel: 67422 = a downloaded database is ready (DownloadCompleteReceiver),
 * 67411 = the database was reopened, open screens restart.
 */
public final class AppEvents extends Observable {
    public static final AppEvents INSTANCE = new AppEvents();

    private AppEvents() {
    }

    public void post(int event) {
        setChanged();
        notifyObservers(event);
    }
}
