// Stand-in for an internal of Play services' app set id (not served here): the id's store.
package appset;

import android.content.Context;

public class AppSetIdStore {
    public Context context;
    public long expiry = -1;

    public long expiryTime() {
        return expiry;
    }
}
