/*
 * Gives the trains-between-stations screen its TrainRepository, fetched once in the constructor
 * through TrainRepository.getInstance with the application rather than an activity.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import train.data.TrainRepository;

/** The timetable database of the trains-between-stations screen. */
public class TrainListViewModel extends AndroidViewModel {
    public TrainRepository repository;

    public TrainListViewModel(@NonNull Application application) {
        super(application);
        repository = TrainRepository.getInstance(application);
    }
}
