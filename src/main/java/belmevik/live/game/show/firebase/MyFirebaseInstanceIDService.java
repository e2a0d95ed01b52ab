/*
 * Holds only a logging tag constant derived from the class name, with no behavior.
 */
package belmevik.live.game.show.firebase;

public class MyFirebaseInstanceIDService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

}
