/*
 * Parses JSON text into beans with one shared Gson that reads every String field leniently.
 * getInstance builds the single instance lazily with double-checked locking. JsonToBean parses one
 * object, while JsonToBeanS first parses the whole text into a JsonElement tree and then converts
 * each array element with the same Gson, so the lenient String handling applies to both.
 */
package com.xu.xiong.publiclibrary.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's JSON text into beans, field name = JSON key. Never throws: a bad or empty text
 * gives null from JsonToBean and an empty list from JsonToBeanS.
 */
public class JSONUtil {
    /**
     * Volatile so that, under double-checked locking, a thread that sees a non-null instance also
     * sees its fully built gson field.
     */
    private static volatile JSONUtil instance;
    private final Gson gson;

    /**
     * A plain Gson's JsonElement adapter, used by LENIENT_STRING to read a nested object or array
     * as a tree before turning it back into text.
     */
    private static final TypeAdapter<JsonElement> ELEMENTS = new Gson().getAdapter(JsonElement.class);

    /**
     * Some String fields carry JSON text that callers parse again; when the server sends a real
     * object or array there, this keeps its JSON text instead of failing.
     */
    private static final TypeAdapter<String> LENIENT_STRING = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // Peeking chooses the branch without consuming the value: an object {"a":1} gives
            // BEGIN_OBJECT and comes back as the string {"a":1}, true gives "true", and a number
            // such as 12 falls through to nextString, which returns "12".
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                // The null token must still be consumed so the reader moves on to the next field.
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return Boolean.toString(in.nextBoolean());
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return ELEMENTS.read(in).toString();
            }
            return in.nextString();
        }
    };

    private JSONUtil() {
        // The adapter is registered for String.class, so every String field of every bean goes
        // through LENIENT_STRING.
        gson = new GsonBuilder().registerTypeAdapter(String.class, LENIENT_STRING).create();
    }

    public static JSONUtil getInstance() {
        if (instance == null) {
            synchronized (JSONUtil.class) {
                if (instance == null) {
                    instance = new JSONUtil();
                }
            }
        }
        return instance;
    }

    public <T> T JsonToBean(String json, Class<T> clazz) {
        // Blank or whitespace-only text returns null without reaching Gson.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            // Any parse error or type mismatch is caught, printed and turned into null, so callers
            // must check for null.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> JsonToBeanS(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            // Parsing to a tree first lets a top level that is not an array, such as an object or
            // a JSON null, return the empty list instead of throwing.
            JsonElement element = gson.fromJson(json, JsonElement.class);
            if (element == null || !element.isJsonArray()) {
                return list;
            }
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                list.add(gson.fromJson(item, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure on any element clears what was already added, so the result holds either
            // all elements or none.
            list.clear();
        }
        return list;
    }
}
