/*
 * Gson adapter for Games: a JSON null maps to a null reference both ways, and any other value is
 * handed to the entity's own readJson or writeJson together with the Gson, field reader and name
 * writer given to the constructor.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.database.entity.Games;

import java.io.IOException;
import core.FieldNameWriter;

public final class GamesTypeAdapter extends TypeAdapter<Games> implements GeneratedAdapter {
    private Gson gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public GamesTypeAdapter(Gson gson, FieldReader fieldReader, FieldNameWriter nameWriter) {
        super();
        this.gson = gson;
        this.fieldReader = fieldReader;
        this.nameWriter = nameWriter;
    }

    public final void write(JsonWriter writer, Games games) throws IOException {
        if(games == null) {
            writer.nullValue();
        }
        else {
            games.writeJson(this.gson, writer, this.nameWriter);
        }
    }

    public final Games read(JsonReader reader) throws IOException {
        Games games;
        // The null token is consumed with skipValue so the reader moves past it before null is
        // returned; otherwise the next read would meet the same token.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            games = null;
        }
        else {
            // A fresh Games is created and fills itself from the reader, so the adapter needs no
            // knowledge of its fields.
            games = new Games();
            games.readJson(this.gson, reader, this.fieldReader);
        }

        return games;
    }
}
