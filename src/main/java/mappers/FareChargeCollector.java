package mappers;

import com.ralnodex.railapps.view.TrainListActivity;

import java.util.List;

import io.reactivex.functions.Function;
import train.data.FareCharge;

/** Keeps the fare charges in the screen by class code, for pricing the trains found. */
public final class FareChargeCollector implements Function<List<FareCharge>, List<FareCharge>> {
    public final TrainListActivity activity;
    public final int kind;

    public FareChargeCollector(TrainListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public List<FareCharge> apply(List<FareCharge> charges) {
        for (FareCharge charge : charges) {
            activity.fareCharges.put(charge.charge, charge);
        }
        return charges;
    }
}
