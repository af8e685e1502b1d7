/*
 * Gson number adapter that reads a value through DoubleTypeAdapter and narrows it to a Float; a
 * JSON value read as null stays null instead of failing.
 */
package com.example.yanasar_androidx.http.json;

import com.google.gson.stream.JsonReader;
import com.hjq.demo.http.json.DoubleTypeAdapter;

import java.io.IOException;

public class FloatTypeAdapter extends DoubleTypeAdapter {

    @SuppressWarnings(value = "unchecked")
    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        return number != null ? number.floatValue() : null;
    }
}
