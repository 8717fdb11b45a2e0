/*
 * Packs several unrelated callbacks into one object; an integer type code picks the branch, and
 * the stored target is cast to the type that branch expects. The Consumer side either attaches a
 * download-complete receiver to the main activity or hands a loaded station list to an
 * autocomplete adapter. The Function side builds the class-and-fare pipeline for a train, maps a
 * class code to its fare, or records a list of train types. The preference listener opens the
 * theme dialog, and the two-argument function merges two station lists without repeating a code.
 */
package train.data;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.preference.Preference;

import app.rail.ui.SettingsFragment;
import app.rail.ui.ThemeDialogFragment;
import app.rail.ui.TrainFareLoader;
import app.rail.ui.ClassGridBuilder;

import app.route.ClassFare;
import app.route.StopEntry;

import app.train.StationAutoCompleteAdapter;


import com.ralnodex.railapps.view.MainActivity;
import com.ralnodex.railapps.view.TrainListActivity;
import com.ralnodex.railapps.view.TrainLiveStation;

import events.AppEvents;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Objects;

import model.TrainType;
import model.Station;
import model.Train;
import model.TrainClassInfo;

import io.reactivex.Single;

import io.reactivex.Scheduler;

import receiver.DownloadCompleteReceiver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import lib.RouteNode;

import viewmodel.TrainListViewModel;

public final class CallbackDispatcher implements BiFunction, Consumer, Preference.OnPreferenceClickListener, Function {
    /**
     * Selects the branch: accept handles 1, apply handles 3 and 4, and any other value goes to
     * that method's default branch. The preference listener and the two-argument apply ignore it.
     */
    public final int type;
    /**
     * Held as Object and cast per branch, so the type code and target must be paired when
     * constructing, or the cast throws ClassCastException.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 1:
                // ServerResponseDispatcher's apply for type 2 emits 54321 when the server response
                // code is "0"; for that value this branch shows the up-to-date toast instead of
                // listening for a download. A null id does nothing.
                MainActivity mainActivity = (MainActivity) this.target;
                Long downloadId = (Long) obj;
                Objects.requireNonNull(mainActivity);
                if (downloadId != null) {
                    if (downloadId.longValue() != 54321) {
                        // Registers the activity as an observer of the shared events object before
                        // listening for completed downloads.
                        AppEvents.INSTANCE.addObserver(mainActivity);
                        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        // A receiver is created only once per activity. A later call keeps the
                        // first receiver, with its original id and file name, and registers it
                        // again.
                        if (mainActivity.receiver == null) {
                            mainActivity.receiver = new DownloadCompleteReceiver(downloadId, mainActivity.downloadFileName);
                        }
                        mainActivity.registerReceiver(mainActivity.receiver, intentFilter);
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "You have latest DB.", Toast.LENGTH_LONG).show();
                    }
                }
                
                return;
            default:
                // Any type other than 1 is treated as a station filter result: the full list
                // replaces the adapter's stations, then the adapter is told loading has finished.
                StationAutoCompleteAdapter.StationFilter holder = (StationAutoCompleteAdapter.StationFilter) this.target;
                List stations = (List) obj;
                StationAutoCompleteAdapter adapter = holder.adapter();
                adapter.allStations = stations;
                adapter.showLoaded();
                return;
        }

    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens the theme chooser whatever the type; returning true marks the click as handled.
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Objects.requireNonNull(settingsFragment);
        new ThemeDialogFragment().show(settingsFragment.getParentFragmentManager(), "Theme");

        return true;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 3:
                // Type 3 turns a train into a Single that loads its class info and then its fares
                // for the distance between the route's two stations.
                TrainListActivity trainListActivity = (TrainListActivity) this.target;
                Train train = (Train) obj;
                Objects.requireNonNull(trainListActivity);
                List<StopEntry> stops = train.stops;
                RouteNode route = train.route;
                Station from = route.from;
                Station to = route.to;
                // Both distances start empty and are filled from the stop list by station code.
                // When a code appears more than once the last match wins, and a stop that matches
                // the origin is never also taken as the destination.
                String fromDistance = "";
                String toDistance = fromDistance;

                for (final StopEntry stopEntry : stops) {
                    if (stopEntry.code.equals(from.code)) {
                        fromDistance = stopEntry.distance;
                    } else if (stopEntry.code.equals(to.code)) {
                        toDistance = stopEntry.distance;
                    }
                }
                // An empty or non-numeric distance makes parseFloat throw, and the exception is
                // caught. If the origin fails, both values stay 0; if only the destination fails,
                // fromKm keeps its parsed value and toKm stays 0.
                float fromKm = 0.0f;
                float toKm = 0.0f;
                try {
                    fromKm = Float.parseFloat(fromDistance);
                    toKm = Float.parseFloat(toDistance);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Distance is destination minus origin. For example, stops at "12.5" and "87.0"
                // give 74.5 km; a destination distance smaller than the origin's gives a negative
                // value.
                Float journeyKm = toKm - fromKm;
                TrainListViewModel viewModel = trainListActivity.viewModel;
                String number = train.trainNo;
                Single<TrainClassInfo> classInfo = viewModel.repository.routeDao.findClassInfo(number);
                Scheduler scheduler = Schedulers.io();
                // The class-info query runs on the io scheduler, and its result is delivered on
                // the Android main thread before being passed on.
                Single trainClassInfoObservable = classInfo.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
                ClassGridBuilder trainListLoader = new ClassGridBuilder(trainListActivity);
                // Class info goes to ClassGridBuilder first. Its Single then goes to
                // TrainFareLoader, which gets the activity, the journey distance and the train.
                // The returned Single delivers on the main thread.
                Single combinedObservable = trainClassInfoObservable.flatMap(trainListLoader);
                TrainFareLoader fareLoader = new TrainFareLoader(trainListActivity, journeyKm, train);
                return combinedObservable.flatMap(fareLoader).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            case 4:
                ClassFare fare;
                // Type 4 maps a class code, held as the target, to the matching column of the fare
                // entry; matching is exact and case-sensitive.
                String classType = (String) this.target;
                FareEntry fareEntry = (FareEntry) obj;
                if (classType.equals("type1_GN")) {
                    fare = new ClassFare(fareEntry.type1_GN, classType);
                } else {
                    if (classType.equals("type1_FC")) {
                        fare = new ClassFare(fareEntry.type1_FC, classType);
                    } else {
                        if (classType.equals("type2_2S")) {
                            fare = new ClassFare(fareEntry.type2_2S, classType);
                        } else {
                            if (classType.equals("type2_SL")) {
                                fare = new ClassFare(fareEntry.type2_SL, classType);
                            } else {
                                if (classType.equals("type2_FC")) {
                                    fare = new ClassFare(fareEntry.type2_FC, classType);
                                } else {
                                    if (classType.equals("type3_2S")) {
                                        fare = new ClassFare(fareEntry.type3_2S, classType);
                                    } else {
                                        if (classType.equals("type3_SL")) {
                                            fare = new ClassFare(fareEntry.type3_SL, classType);
                                        } else {
                                            if (classType.equals("type3_FC")) {
                                                fare = new ClassFare(fareEntry.type3_FC, classType);
                                            } else {
                                                if (classType.equals("type3_CC")) {
                                                    fare = new ClassFare(fareEntry.type3_CC, classType);
                                                } else {
                                                    if (classType.equals("type3_3A")) {
                                                        fare = new ClassFare(fareEntry.type3_3A, classType);
                                                    } else {
                                                        if (classType.equals("type3_2A_Lean")) {
                                                            fare = new ClassFare(fareEntry.type3_2A_Lean, classType);
                                                        } else {
                                                            if (classType.equals("type3_2A_Peak")) {
                                                                fare = new ClassFare(fareEntry.type3_2A_Peak, classType);
                                                            } else {
                                                                if (classType.equals("type3_3E")) {
                                                                    fare = new ClassFare(fareEntry.type3_3E, classType);
                                                                } else {
                                                                    if (classType.equals("type3_1A_Lean")) {
                                                                        fare = new ClassFare(fareEntry.type3_1A_Lean, classType);
                                                                    } else {
                                                                        if (classType.equals("type3_1A_Peak")) {
                                                                            fare = new ClassFare(fareEntry.type3_1A_Peak, classType);
                                                                        } else {
                                                                            if (classType.equals("type5_CC")) {
                                                                                fare = new ClassFare(fareEntry.type5_CC, classType);
                                                                            } else {
                                                                                if (classType.equals("type5_3A")) {
                                                                                    fare = new ClassFare(fareEntry.type5_3A, classType);
                                                                                } else {
                                                                                    if (classType.equals("type6_3A")) {
                                                                                        fare = new ClassFare(fareEntry.type6_3A, classType);
                                                                                    } else {
                                                                                        if (classType.equals("type6_2A")) {
                                                                                            fare = new ClassFare(fareEntry.type6_2A, classType);
                                                                                        } else {
                                                                                            if (classType.equals("type6_1A")) {
                                                                                                fare = new ClassFare(fareEntry.type6_1A, classType);
                                                                                            } else {
                                                                                                if (classType.equals("type7_CC")) {
                                                                                                    fare = new ClassFare(fareEntry.type7_CC, classType);
                                                                                                } else {
                                                                                                    if (classType.equals("type7_1A")) {
                                                                                                        fare = new ClassFare(fareEntry.type7_1A, classType);
                                                                                                    } else {
                                                                                                        if (classType.equals("type8_2S")) {
                                                                                                            fare = new ClassFare(fareEntry.type8_2S, classType);
                                                                                                        } else {
                                                                                                            if (classType.equals("type8_CC")) {
                                                                                                                fare = new ClassFare(fareEntry.type8_CC, classType);
                                                                                                            } else {
                                                                                                                if (classType.equals("type9_non_youth")) {
                                                                                                                    fare = new ClassFare(fareEntry.type9_non_youth, classType);
                                                                                                                } else {
                                                                                                                    if (classType.equals("type9_youth")) {
                                                                                                                        fare = new ClassFare(fareEntry.type9_youth, classType);
                                                                                                                    } else {
                                                                                                                        // Two codes reuse other columns: "type7_Ex" reads
                                                                                                                        // type3_3E and "type7_EA" reads type3_FC.
                                                                                                                        if (classType.equals("type7_Ex")) {
                                                                                                                            fare = new ClassFare(fareEntry.type3_3E, classType);
                                                                                                                        } else {
                                                                                                                            // Any code not listed yields a ClassFare of 9999
                                                                                                                            // labelled "Unknown" rather than null.
                                                                                                                            fare = classType.equals("type7_EA") ? new ClassFare(fareEntry.type3_FC, classType) : new ClassFare(9999, "Unknown");
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return fare;
            default:
                // Any type other than 3 or 4 records the train types on the live station screen
                // and returns them wrapped in a Single.
                TrainLiveStation trainLiveStation = (TrainLiveStation) this.target;
                List<TrainType> trainTypes = (List<TrainType>) obj;
                trainLiveStation.trainTypes = trainTypes;
                // The assignment above runs first, so a null list is stored on the screen and then
                // rejected here with a NullPointerException reading "item is null".
                Objects.requireNonNull(trainTypes, "item is null");
                return Single.just(trainTypes);
        }

    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Merges the second station list into the first and returns the first list itself, changed
        // in place; the type code is not read.
        TrainRepository trainRepository = (TrainRepository) this.target;
        List<Station> stations = (List) obj;
        List<Station> moreStations = (List) obj2;
        Objects.requireNonNull(trainRepository);
        // Each station goes through addIfAbsent, which compares codes ignoring case. A station
        // whose code is already present is skipped, including one just added from this same list.
        // For example, first [ABC] and second [abc, XYZ] give [ABC, XYZ]. Duplicates already
        // inside the first list remain.
        for (final Station station : moreStations) {
            trainRepository.addIfAbsent(stations, station);
        }
        return stations;
    }
}
