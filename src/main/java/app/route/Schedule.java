/*
 * Holds one schedule record (title, subtitle, location, description, code, priority and a list of
 * StringPair items) and moves it through a Parcel. writeToParcel and the private Parcel
 * constructor handle the fields in the same order, and CREATOR rebuilds records from that stream.
 * A static list and a static name-keyed map of NamedItem are shared by all instances.
 */
package app.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Schedule
implements Parcelable {
    public static final List<NamedItem> ALL_ITEMS = new ArrayList<NamedItem>();
    public static final Creator<Schedule> CREATOR = new Creator<Schedule>(){

        @Override
        public Schedule createFromParcel(Parcel parcel) {
            return new Schedule(parcel);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
    public static final Map<String, NamedItem> ITEMS_BY_NAME = new HashMap<String, NamedItem>();
    public String code;
    public String description;
    public List<StringPair> items;
    public String location;
    public Integer priority;
    public String subtitle;
    public String title;

    public Schedule(String title, String subtitle, String location, String description, String code, Integer priority) {
        this.title = title;
        this.subtitle = subtitle;
        this.location = location;
        this.description = description;
        this.code = code;
        this.priority = priority;
    }

    /**
     * Fields are read back in exactly the order writeToParcel writes them; changing one side alone
     * would shift every later value into the wrong field.
     */
    private Schedule(Parcel parcel) {
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.location = parcel.readString();
        this.description = parcel.readString();
        this.code = parcel.readString();
        // readInt is boxed into priority, so a record read from a parcel always has a non-null
        // priority.
        this.priority = parcel.readInt();
        // items is recreated as an empty list, then filled by readList using StringPair's class
        // loader to rebuild each element.
        this.items = new ArrayList();
        parcel.readList(this.items, StringPair.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.location);
        parcel.writeString(this.description);
        parcel.writeString(this.code);
        // intValue() requires a non-null priority, so a Schedule built with a null priority cannot
        // be written.
        parcel.writeInt(this.priority.intValue());
        parcel.writeList(this.items);
    }

    public static class NamedItem {
        public final String id;
        public final String name;

        public NamedItem(String id, String name, String extra) {
            this.id = id;
            this.name = name;
        }

        /**
         * Returns name, so views that render items through toString show the name.
         */
        @Override
        public String toString() {
            return this.name;
        }
    }
}
