/*
 * Gson number adapter that reads a value through DoubleTypeAdapter and narrows it with intValue,
 * so a Double of 3.7 becomes 3; null stays null.
 */
package com.example.yanasar_androidx.http.json;

import com.google.gson.stream.JsonReader;
import com.hjq.demo.http.json.DoubleTypeAdapter;

import java.io.IOException;

public class IntegerTypeAdapter extends DoubleTypeAdapter {

    @SuppressWarnings(value = "unchecked")
    @Override
    public Number read(JsonReader reader) throws IOException {
        Number number = super.read(reader);
        return number != null ? number.intValue() : null;
    }
}
