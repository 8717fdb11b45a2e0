package database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ralnodex.railapps.model.db.TrainDatabase;

/** Holds the one open timetable database ("trainDb.db"); MainActivity reopens it after an update. */
public class DatabaseHolder {
    public static final Object LOCK = new Object();
    public static final RoomDatabase.Callback CALLBACK = new RoomDatabase.Callback() {
    };
    public static final RoomDatabase.Callback RESET_CALLBACK = new RoomDatabase.Callback() {
    };
    public static volatile DatabaseHolder instance;

    public TrainDatabase database;

    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    DatabaseHolder holder = new DatabaseHolder();
                    // the bundled database, unless MainActivity has already put it (or an update) in place
                    holder.database = Room.databaseBuilder(context.getApplicationContext(), TrainDatabase.class, "trainDb.db")
                            .createFromAsset("trainDbrailtime8.db")
                            .addCallback(CALLBACK)
                            .build();
                    instance = holder;
                }
            }
        }
        return instance;
    }
}
