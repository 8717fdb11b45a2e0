package viewmodel;

import androidx.lifecycle.ViewModel;

import train.data.TrainRepository;

/** The home screen's state: the repository MainActivity wires in onCreate. */
public class MainViewModel extends ViewModel {
    public TrainRepository repository;
}
