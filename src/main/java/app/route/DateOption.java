/*
 * Enumerates day-range choices, each carrying an integer code that is written to a Parcel and
 * mapped back to a constant on reading, so a choice can pass between Android components.
 */
package app.route;

import android.os.Parcel;
import android.os.Parcelable;

public enum DateOption implements Parcelable {
    ALL_DAYS(1),
    THREE_DAYS_BACK(2),
    DAY_BEFORE_YESTERDAY(3),
    YESTERDAY(4),
    TODAY(5),
    TOMORROW(6)
    ;

    public static final Creator<DateOption> CREATOR = new Creator<DateOption>(){

        @Override
        public DateOption createFromParcel(Parcel parcel) {
            // Decodes the code written by writeToParcel: codes 3 to 6 return their own constants,
            // 2 falls out of the switch to THREE_DAYS_BACK, and any other value, including 1,
            // returns ALL_DAYS.
            switch (parcel.readInt()) {
                default: {
                    return DateOption.ALL_DAYS;
                }
                case 6: {
                    return DateOption.TOMORROW;
                }
                case 5: {
                    return DateOption.TODAY;
                }
                case 4: {
                    return DateOption.YESTERDAY;
                }
                case 3: {
                    return DateOption.DAY_BEFORE_YESTERDAY;
                }
                case 2: 
            }
            return DateOption.THREE_DAYS_BACK;
        }

        @Override
        public DateOption[] newArray(int size) {
            return new DateOption[size];
        }
    };
    public int days;

    private DateOption(int days) {
        this.days = days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.days);
    }

}
