/*
 * Holds two strings and writes them to a Parcel as first then second; the Parcel constructor reads
 * them back in that same order, so CREATOR can rebuild lists of pairs such as Schedule's items.
 */
package app.route;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair
implements Parcelable {
    public static final Parcelable.Creator<StringPair> CREATOR = new Parcelable.Creator<StringPair>(){

        @Override
        public StringPair createFromParcel(Parcel parcel) {
            return new StringPair(parcel);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };
    public String first;
    /**
     * second is final, so only first can change after construction.
     */
    public final String second;

    public StringPair(Parcel parcel) {
        this.first = parcel.readString();
        this.second = parcel.readString();
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.first);
        parcel.writeString(this.second);
    }
}
