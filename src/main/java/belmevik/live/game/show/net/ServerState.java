package belmevik.live.game.show.net;

/**
 * Whether the show server answered the last video-list request.
 */
public class ServerState {
    private static volatile boolean available;

    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }
}
