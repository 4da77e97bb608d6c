package sylarix.master.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    /** Parses a response body into the given model; null when the body is not that JSON. */
    public static <T> T dataParsing(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
