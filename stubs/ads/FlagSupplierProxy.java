// Stand-in for an internal of the Google Mobile Ads SDK (not served here): the Binder proxy of the flag supplier.
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class FlagSupplierProxy implements IInterface {
    private final IBinder remote;

    public FlagSupplierProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
        return data;
    }

    public void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
