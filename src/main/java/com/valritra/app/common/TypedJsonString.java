/*
 * Wraps a string as a Retrofit request body and changes only the declared content type, to JSON in
 * UTF-8.
 */
package com.valritra.app.common;

import retrofit.mime.TypedString;

/**
 * A JSON request body for Retrofit.
 */
public class TypedJsonString extends TypedString {

    public TypedJsonString(String body) {
        super(body);
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }
}
