package com.valritra.app.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads "yyyy-MM-dd HH:mm:ss" in the default time zone; a blank or unreadable value gives null.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonPrimitive()) {
            return null;
        }
        String text = json.getAsString().trim();
        if (text.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(DateSerializer.FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
