package com.valritra.app.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a Date as "yyyy-MM-dd HH:mm:ss" in the default time zone, the server's format.
 */
public class DateSerializer implements JsonSerializer<Date> {

    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new JsonPrimitive(new SimpleDateFormat(FORMAT, Locale.US).format(src));
    }
}
