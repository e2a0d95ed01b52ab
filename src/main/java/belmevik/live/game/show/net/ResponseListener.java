package belmevik.live.game.show.net;

/**
 * Receives the start and the result of a RequestTask; both calls arrive on the main thread.
 */
public interface ResponseListener {

    void showProgress();

    void onResponse(String response);
}
