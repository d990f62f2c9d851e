/*
 * Turns JSON into objects with one shared Gson: either a single bean, or a list read through an
 * array type.
 */
package utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T toBean(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The list can be changed by the caller.
     */
    public static <T> List<T> getList(Class<T[]> clazz, String json) {
        T[] array = GSON.fromJson(json, clazz);
        // A null parse result gives an empty list. Copying out of Arrays.asList makes the list
        // resizable.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
