package app.core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.belmevik.library.database.entity.QuizPush;

import java.io.IOException;
import core.FieldNameWriter;

public final class QuizPushTypeAdapter extends TypeAdapter<QuizPush> implements GeneratedAdapter {
    private Gson gson;
    private FieldReader context;
    private FieldNameWriter factory;

    public QuizPushTypeAdapter(Gson gson, FieldReader context, FieldNameWriter factory) {
        super();
        this.gson = gson;
        this.context = context;
        this.factory = factory;
    }

    public final void write(JsonWriter writer, QuizPush push) throws IOException {
        if(push == null) {
            writer.nullValue();
        }
        else {
            push.writeJson(this.gson, writer, this.factory);
        }
    }

    public final QuizPush read(JsonReader reader) throws IOException {
        QuizPush push;
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            push = null;
        }
        else {
            push = new QuizPush();
            push.readJson(this.gson, reader, this.context);
        }

        return push;
    }
}
