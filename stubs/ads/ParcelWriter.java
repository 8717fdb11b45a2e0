// Stand-in for an internal of the Google Mobile Ads SDK (not served here): writes values into a Parcel.
package ads;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
