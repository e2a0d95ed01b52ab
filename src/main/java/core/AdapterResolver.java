package core;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Finds the Gson adapter a model's generated write method writes a value with: the adapter for the
 * value's runtime class, or for the declared type when the value is null. The other members are
 * the same lookup under the names those methods call it by.
 */
public final class AdapterResolver {

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> adapterFor(Gson gson, Class<T> type, T value) {
        return value != null ? (TypeAdapter<T>) gson.getAdapter(value.getClass()) : gson.getAdapter(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> adapterForType(Gson gson, TypeToken<T> type, T value) {
        return value != null ? (TypeAdapter<T>) gson.getAdapter(value.getClass()) : gson.getAdapter(type);
    }

    public static <T> TypeAdapter<T> listAdapter(Gson gson, TypeToken<T> type, T value) {
        return adapterForType(gson, type, value);
    }

    public static <T> TypeAdapter<T> resolve(Gson gson, Class<T> type, T value) {
        return adapterFor(gson, type, value);
    }

    public static <T> TypeAdapter<T> typeAdapter(Gson gson, Class<T> type, T value) {
        return adapterFor(gson, type, value);
    }

    public static <T> TypeAdapter<T> getAdapter(Gson gson, Class<T> type, T value) {
        return adapterFor(gson, type, value);
    }
}
