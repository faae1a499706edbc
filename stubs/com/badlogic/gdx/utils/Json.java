// Stand-in for libGDX Json: hands on to Gson.
package com.badlogic.gdx.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class Json {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Null for null or empty text, as for a preference that was never written. */
    public <T> T fromJson(Class<T> type, String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new SerializationException("Error reading JSON: " + json, e);
        }
    }

    public static class SerializationException extends GdxRuntimeException {
        public SerializationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
