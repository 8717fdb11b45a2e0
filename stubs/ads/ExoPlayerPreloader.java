// Stand-in for an internal of the Google Mobile Ads SDK (not served here): preloads a video into the cache through a player.
package ads;

public class ExoPlayerPreloader {
    public String url;
    public long startTime;
    public boolean abortRequested;
    public boolean finished;
    public long lastLoadedBytes;
    public PreloadTask task;
    public Player player = new Player();

    public static String cacheKeyFor(String url) {
        return url;
    }

    public static String errorDetail(String reason, Exception e) {
        return reason + ": " + e;
    }

    public void reportProgress(String url, String key, long loaded, long total, boolean started,
            long transferred, long read, long cached, int activePlayers, int preparedPlayers) {
    }

    public void reportComplete(String url, String key, long total) {
    }

    public void release() {
    }

    public void reportError(String url, String key, String reason, String detail) {
    }

    /** The player's byte counts, as set. */
    public static class Player {
        public boolean active;
        public long total, loaded, transferred, read, cached;
        public int chunks;

        public boolean isActive() { return active; }
        public long totalBytes() { return total; }
        public long loadedBytes() { return loaded; }
        public long transferredBytes() { return transferred; }
        public long readBytes() { return read; }
        public long cachedBytes() { return cached; }
        public int bufferedChunks() { return chunks; }
    }
}
