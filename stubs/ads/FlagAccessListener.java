// Stand-in for an internal of the Google Mobile Ads SDK (not served here): the Binder listener for flags read before initialization.
package ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class FlagAccessListener extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
