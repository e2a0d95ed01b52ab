package belmevik.live.game.show;

/**
 * This interface prescribes all presenter classes should implement start method.
 */
public interface BasePresenter {
    /**
     * Entry point that each presenter implements to begin its work.
     */
    void start();
}
