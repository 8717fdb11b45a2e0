package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.Station;
import model.Train;
import train.data.CallbackDispatcher;
import train.data.TrainRepository;

/** Station and train look-ups for the search fields, shared by the screens of one activity. */
public class StationViewModel extends AndroidViewModel {
    public TrainRepository repository;

    public StationViewModel(@NonNull Application application) {
        super(application);
        repository = TrainRepository.getInstance(application);
    }

    /** Stations whose name or code starts with the text: name matches first, then code matches not yet listed. */
    public Maybe<List<Station>> searchStations(String text, int limit) {
        String like = text + "%";
        return Maybe.zip(repository.stationDao.searchByName(like, limit),
                        repository.stationDao.searchByCode(like, limit),
                        new CallbackDispatcher(repository, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Trains whose number or name starts with the text. */
    public Maybe<List<Train>> searchTrains(String text, int limit) {
        return repository.trainSearchDao.searchTrains(text + "%", limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
