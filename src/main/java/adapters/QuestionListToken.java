package adapters;

import com.google.gson.reflect.TypeToken;
import com.belmevik.library.cricketprediction.Question;

import java.util.List;

/**
 * Subclassing keeps the List<Question> type argument for Gson, which erasure would otherwise drop.
 */
public final class QuestionListToken extends TypeToken<List<Question>> {}
