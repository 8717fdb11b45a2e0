package app.rail.ui;

import app.route.ClassFare;
import app.route.GridRecord;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import model.Train;
import train.data.FareCharge;

/**
 * Prices every class of a train's class grid for the journey's distance: the base fare of the
 * distance slab (FareOrTrainListMapper kind 0, FareDao) plus the class's reservation charge, its superfast
 * charge for a flagged (superfast) train, then its service tax in per cent. Emits the train with
 * the grid (travelClassCodes) and the fares in grid order (travelClassFares); the fare look-ups
 * deliver on the main thread, so the listed train is written there.
 */
public final class TrainFareLoader implements Function<GridRecord, Single<Train>> {
    public final TrainListActivity activity;
    public final Float distance;
    public final Train train;

    public TrainFareLoader(TrainListActivity activity, Float distance, Train train) {
        this.activity = activity;
        this.distance = distance;
        this.train = train;
    }

    @Override
    public Single<Train> apply(final GridRecord grid) throws Exception {
        List<Single<Object>> fares = new ArrayList<>();
        for (String className : grid.grid[0]) {
            fares.add((Single<Object>) new FareOrTrainListMapper(activity, distance, 0).apply(className));
        }
        return Single.concat(fares).toList().map(found -> {
            Float[] prices = new Float[found.size()];
            for (int i = 0; i < prices.length; i++) {
                ClassFare fare = (ClassFare) found.get(i);
                // a class without a fare column comes back as (9999, "Unknown") and is left so
                prices[i] = "Unknown".equals(fare.label) ? Float.valueOf(fare.value)
                        : withCharges(fare.value, grid.grid[1][i], Boolean.TRUE.equals(grid.flagged));
            }
            train.travelClassCodes = grid.grid;
            train.travelClassFares = prices;
            return train;
        });
    }

    private Float withCharges(Integer baseFare, String classCode, boolean superfast) {
        float fare = baseFare == null ? 0f : baseFare;
        FareCharge charge = activity.fareCharges.get(classCode);
        if (charge != null) {
            fare += value(charge.reservationCharge);
            if (superfast) fare += value(charge.sfCharge);
            fare += fare * value(charge.serviceTax) / 100f;
        }
        return fare;
    }

    private static int value(Integer amount) {
        return amount == null ? 0 : amount;
    }
}
