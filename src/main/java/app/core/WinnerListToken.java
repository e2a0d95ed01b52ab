/*
 * Captures the generic type List<Winner> so Gson can turn a JSON array into a list of Winner
 * objects.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.belmevik.library.activity.winner.models.Winner;

import java.util.List;

public final class WinnerListToken extends TypeToken<List<Winner>> {}
