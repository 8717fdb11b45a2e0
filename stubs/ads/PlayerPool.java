// Stand-in for an internal of the Google Mobile Ads SDK (not served here): counts video players; there are none here.
package ads;

public final class PlayerPool {
    public static int activePlayerCount() {
        return 0;
    }

    public static int preparedPlayerCount() {
        return 0;
    }
}
