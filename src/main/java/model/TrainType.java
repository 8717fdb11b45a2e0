/*
 * Data holder for one train-type row that Android can pass between components as a Parcelable; id,
 * trType, finalType and unreserved are written and read back in that order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/** A row of trtypes_table: a train type and the fare type its classes are charged at. */
public class TrainType implements Parcelable {
    public int id;
    public String trType;
    public String finalType;
    public String unreserved;

    public TrainType() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them; a new field goes at the same
     * position in both methods.
     */
    protected TrainType(Parcel in) {
        id = in.readInt();
        trType = in.readString();
        finalType = in.readString();
        unreserved = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(trType);
        dest.writeString(finalType);
        dest.writeString(unreserved);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrainType> CREATOR = new Creator<TrainType>() {
        @Override
        public TrainType createFromParcel(Parcel in) {
            return new TrainType(in);
        }

        @Override
        public TrainType[] newArray(int size) {
            return new TrainType[size];
        }
    };
}
