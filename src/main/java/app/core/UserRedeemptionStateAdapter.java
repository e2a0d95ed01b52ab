/*
 * Gson type adapter for UserRedeemptionState. It handles JSON null in both directions and sends
 * every other value to the model's writeJson and readJson. Unlike the other adapters, it writes
 * through a FieldNameWriter; reading still uses a FieldReader.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.activity.wallet.recharge.model.UserRedeemptionState;

import java.io.IOException;
import core.FieldNameWriter;

public final class UserRedeemptionStateAdapter extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader readHelper;
    private FieldNameWriter writeHelper;

    public UserRedeemptionStateAdapter(Gson gson, FieldReader readHelper, FieldNameWriter writeHelper) {
        this.gson = gson;
        this.readHelper = readHelper;
        this.writeHelper = writeHelper;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // Null is written as a JSON null, so writeJson never gets a null receiver.
        if ((value == null)) {
            out.nullValue();
            return;
        }
        ((UserRedeemptionState) value).writeJson(gson, out, writeHelper);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // The null token is consumed so the stream stays aligned for the next value, and null is
        // returned.
        if ((in.peek() == JsonToken.NULL)) {
            in.skipValue();
            return null;
        }
        // Needs a no-argument constructor. readJson then fills the fresh object from the stream.
        UserRedeemptionState result = new UserRedeemptionState();
        result.readJson(gson, in, readHelper);
        return result;
    }
}
