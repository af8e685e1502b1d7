/*
 * Gson number adapter that reads a value through DoubleTypeAdapter and narrows it with longValue,
 * so a Double of 3.7 becomes 3L; null stays null.
 */
package com.example.yanasar_androidx.http.json;

import com.google.gson.stream.JsonReader;
import com.hjq.demo.http.json.DoubleTypeAdapter;

import java.io.IOException;

public class LongTypeAdapter extends DoubleTypeAdapter {

    @SuppressWarnings(value = "unchecked")
    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        return number != null ? number.longValue() : null;
    }
}
