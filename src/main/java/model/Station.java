/*
 * Data holder that Android can pass between screens as a Parcelable and that can also be
 * Java-serialized, which RouteNode needs. All its name getters return the same localized text,
 * chosen from the language columns by the app's language index. The parcel constructor must read
 * the fields in exactly the order writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import config.LocaleHolder;

import java.io.Serializable;

/** A row of station_table; in a train's schedule also its stop number (sequence). */
public class Station implements Parcelable, Serializable {
    public int id;
    public String code;
    public String name;
    /**
     * Boxed, so a missing coordinate stays null; for that reason it is parceled with writeValue.
     */
    public Float lng;
    public Float lat;
    public String nameLang1;
    public String nameLang2;
    public String nameLang3;
    public String nameLang4;
    public String nameLang5;
    public String nameLang6;
    public String nameLang7;
    public int sequence;

    public Station() {
    }

    /** The name in the app's language (1 = English is name, 2..8 the sname_* columns), else name. */
    public String getLocalizedName() {
        String[] names = {nameLang1, nameLang2, nameLang3, nameLang4, nameLang5, nameLang6, nameLang7};
        // Index 2 reads nameLang1 and index 8 reads nameLang7; index 1 gives -1 and 9 runs past
        // the array, so both fall back to name, as does an empty translation.
        int index = LocaleHolder.languageIndex() - 2;
        String localized = index >= 0 && index < names.length ? names[index] : null;
        return localized == null || localized.isEmpty() ? name : localized;
    }

    /**
     * getName, getDisplayName and label all delegate to getLocalizedName, so none of them returns
     * the raw name field when a translation exists.
     */
    public String getName() {
        return getLocalizedName();
    }

    public String getDisplayName() {
        return getLocalizedName();
    }

    public String label() {
        return getLocalizedName();
    }

    /**
     * Reads in the same order writeToParcel writes; a new field must go in at the same position in
     * both methods.
     */
    protected Station(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        // readValue matches writeValue and gives back a null coordinate as null.
        lng = (Float) in.readValue(Float.class.getClassLoader());
        lat = (Float) in.readValue(Float.class.getClassLoader());
        nameLang1 = in.readString();
        nameLang2 = in.readString();
        nameLang3 = in.readString();
        nameLang4 = in.readString();
        nameLang5 = in.readString();
        nameLang6 = in.readString();
        nameLang7 = in.readString();
        sequence = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeValue(lng);
        dest.writeValue(lat);
        dest.writeString(nameLang1);
        dest.writeString(nameLang2);
        dest.writeString(nameLang3);
        dest.writeString(nameLang4);
        dest.writeString(nameLang5);
        dest.writeString(nameLang6);
        dest.writeString(nameLang7);
        dest.writeInt(sequence);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            return new Station[size];
        }
    };
}
