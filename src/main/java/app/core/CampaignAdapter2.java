/*
 * Gson type adapter for Campaign. It writes and reads JSON null itself and sends every other value
 * through Campaign's writeFields and readFields, passing along the stored Gson instance and the
 * field helpers.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.campaign.Campaign;

import java.io.IOException;

public final class CampaignAdapter2 extends TypeAdapter implements GeneratedAdapter {

    private Gson gson;
    private FieldReader readHelper;
    private FieldWriter writeHelper;

    public CampaignAdapter2(Gson gson, FieldReader readHelper, FieldWriter writeHelper) {
        this.gson = gson;
        this.readHelper = readHelper;
        this.writeHelper = writeHelper;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // Null becomes a JSON null here, so writeFields is only ever called on a real object.
        if ((value == null)) {
            out.nullValue();
            return;
        }
        ((Campaign) value).writeFields(gson, out, writeHelper);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // A JSON null is skipped and read as null, with no Campaign built.
        if ((in.peek() == JsonToken.NULL)) {
            in.skipValue();
            return null;
        }
        Campaign result = new Campaign();
        result.readFields(gson, in, readHelper);
        return result;
    }
}
