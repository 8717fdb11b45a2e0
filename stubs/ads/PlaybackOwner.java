// Stand-in for an internal of the Google Mobile Ads SDK (not served here): owns a playback session and its controller.
package ads;

public class PlaybackOwner {
    public Session session = new Session();

    public static class Session {
        public Controller controller = new Controller();
    }

    public static class Controller {
        public void update() {
        }
    }
}
