package belmevik.live.game.show;

/**
 * This interface prescribes all view classes should implement a method for
 * assigning the presenter.
 *
 * @param <T> it may be any type of presenter class
 */

public interface BaseView<T> {
    /**
     * All view classes should assign the presenter.
     *
     * @param presenter is a presenter, it may be any type of presenter class
     */
    void setPresenter(T presenter);


}
