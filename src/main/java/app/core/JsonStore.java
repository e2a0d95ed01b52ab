/*
 * Wraps an org.json JSONObject with lenient accessors. Parse errors give an empty object, and
 * missing or mistyped keys give null or false instead of throwing. toList and its private helpers
 * recursively turn JSON arrays and objects into plain Java lists and HashMaps, with
 * JSONObject.NULL becoming null.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {

    public JSONObject json;

    public JsonStore() {
        this.json = new JSONObject();
    }

    public JsonStore(String json) {

        // Any exception from parsing, such as malformed text, leaves an empty object instead of
        // failing construction.
        try {
            this.json = new JSONObject(json);
        } catch (Exception e) {
            this.json = new JSONObject();
        }
    }

    public final Object getValue(String key) {
        Object value = null;
        try {
            value = this.json.get(key);
        } catch (JSONException e) {
            // do nothing
        }

        return value;
    }

    public final String getString(String key) {
        String value = null;
        try {
            value = this.json.getString(key);
        } catch (JSONException e) {
            //do nothing
        }

        return value;
    }

    /**
     * False comes back both for a missing key and for a value getBoolean cannot coerce, so false
     * alone doesn't prove the key exists.
     */
    public final boolean getBoolean(String key) {
        boolean value = false;
        try {
            value = this.json.getBoolean(key);
        } catch (JSONException e) {
            // do nothing
        }

        return value;
    }

    /**
     * Recurses through unwrap, e.g. [1,[2],{"a":null}] becomes [1, [2], {a=null}].
     */
    public final List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(unwrap(array.get(i)));
        }
        return list;
    }

    @Override
    public String toString() {
        // json is public and can be reassigned to null, which prints as an empty string.
        return this.json == null ? "" : this.json.toString();
    }

    private Map<String, Object> toMap(JSONObject jsonobj) throws JSONException {
        Map<String, Object> map = new HashMap();
        Iterator keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, unwrap(jsonobj.get(key)));
        }
        return map;
    }

    private Object unwrap(Object o) throws JSONException {
        if (o == JSONObject.NULL) {
            o = null;
        } else if (o instanceof JSONObject) {
            o = toMap((JSONObject) o);
        } else if (o instanceof JSONArray) {
            o = toList((JSONArray) o);
        }
        return o;
    }

}
