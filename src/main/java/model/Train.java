/*
 * Holds a train's timetable row together with the state a search attaches to it, and travels
 * between screens as a Parcelable. getName picks the localized name by the same language index
 * that Station uses, and trains sort by stationTime compared as text. Parceling covers the row,
 * stationTime, rowIndex and the journey's two stations. The stops, class codes and fares are not
 * written, so a copy read from a parcel has them null.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import app.route.StopEntry;
import config.LocaleHolder;
import lib.RouteNode;

import java.util.List;

/**
 * A row of train_table; in a search result also its stops, the journey searched (route), its time
 * at the station searched (stationTime), its row in the list and its classes with their fares.
 */
public class Train implements Parcelable, Comparable<Train> {
    public int id;
    public String trainNo;
    public String trainName;
    public String tnameHi;
    public String tnameKn;
    public String tnameTa;
    public String tnameBn;
    public String tnameMr;
    public String tnameMl;
    public String tnameTe;
    /**
     * The boxed fields, trtype and the runs* flags, can be null and are parceled with writeValue
     * to keep that.
     */
    public Integer trtype;
    public String trclasses;
    public Boolean runsSunday;
    public Boolean runsMonday;
    public Boolean runsTuesday;
    public Boolean runsWednesday;
    public Boolean runsThursday;
    public Boolean runsFriday;
    public Boolean runsSaturday;
    public String coaches;
    public String reversals;

    public List<StopEntry> stops;
    public RouteNode route;
    public String stationTime;
    public int rowIndex;
    public String[][] travelClassCodes;
    public Float[] travelClassFares;

    public Train() {
    }

    /** The name in the app's language (2..8: the tname_* columns), else trainName. */
    public String getName() {
        String[] names = {tnameHi, tnameKn, tnameTa, tnameBn, tnameMr, tnameMl, tnameTe};
        // languageIndex 2 reads tnameHi and 8 reads tnameTe; any other index, or a null or empty
        // translation, gives trainName.
        int index = LocaleHolder.languageIndex() - 2;
        String localized = index >= 0 && index < names.length ? names[index] : null;
        return localized == null || localized.isEmpty() ? trainName : localized;
    }

    public String getTrainName() {
        return getName();
    }

    /** Trains at a station are listed by their time there. */
    @Override
    public int compareTo(Train other) {
        // A null time counts as the empty string and so sorts first; the comparison is by
        // characters, so "09:05" sorts before "10:00", while "9:05" would sort after it.
        String mine = stationTime == null ? "" : stationTime;
        return mine.compareTo(other.stationTime == null ? "" : other.stationTime);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected Train(Parcel in) {
        id = in.readInt();
        trainNo = in.readString();
        trainName = in.readString();
        tnameHi = in.readString();
        tnameKn = in.readString();
        tnameTa = in.readString();
        tnameBn = in.readString();
        tnameMr = in.readString();
        tnameMl = in.readString();
        tnameTe = in.readString();
        trtype = (Integer) in.readValue(Integer.class.getClassLoader());
        trclasses = in.readString();
        runsSunday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsMonday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsTuesday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsWednesday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsThursday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsFriday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        runsSaturday = (Boolean) in.readValue(Boolean.class.getClassLoader());
        coaches = in.readString();
        reversals = in.readString();
        stationTime = in.readString();
        rowIndex = in.readInt();
        // Both stations are always read, because writeToParcel writes a null marker for each end
        // even when route is null.
        Station from = in.readParcelable(Station.class.getClassLoader());
        Station to = in.readParcelable(Station.class.getClassLoader());
        // A route is rebuilt when at least one end came back; a null route, or one with both ends
        // null, comes back as null.
        if (from != null || to != null) {
            route = new RouteNode(from, to);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(trainNo);
        dest.writeString(trainName);
        dest.writeString(tnameHi);
        dest.writeString(tnameKn);
        dest.writeString(tnameTa);
        dest.writeString(tnameBn);
        dest.writeString(tnameMr);
        dest.writeString(tnameMl);
        dest.writeString(tnameTe);
        dest.writeValue(trtype);
        dest.writeString(trclasses);
        dest.writeValue(runsSunday);
        dest.writeValue(runsMonday);
        dest.writeValue(runsTuesday);
        dest.writeValue(runsWednesday);
        dest.writeValue(runsThursday);
        dest.writeValue(runsFriday);
        dest.writeValue(runsSaturday);
        dest.writeString(coaches);
        dest.writeString(reversals);
        dest.writeString(stationTime);
        dest.writeInt(rowIndex);
        // The route is split into its two stations because RouteNode is only Serializable; a null
        // route writes two nulls.
        dest.writeParcelable(route == null ? null : route.from, flags);
        dest.writeParcelable(route == null ? null : route.to, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Train> CREATOR = new Creator<Train>() {
        @Override
        public Train createFromParcel(Parcel in) {
            return new Train(in);
        }

        @Override
        public Train[] newArray(int size) {
            return new Train[size];
        }
    };
}
