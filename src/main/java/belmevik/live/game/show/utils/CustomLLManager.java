/*
 * A vertical LinearLayoutManager for RecyclerView that reports no support for predictive item
 * animations.
 */
package belmevik.live.game.show.utils;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLLManager extends LinearLayoutManager {

    public CustomLLManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
