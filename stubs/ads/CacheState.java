// Stand-in for an internal of the Google Mobile Ads SDK (not served here): a cache with its pending and stored entries.
package ads;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CacheState {
    public final Set<Object> pending = new HashSet<>();
    public final Map<Object, Object> entries = new HashMap<>();

    public void persist() {
    }

    public void notifyChanged() {
    }
}
