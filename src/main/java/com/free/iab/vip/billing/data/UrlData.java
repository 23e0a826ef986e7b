/*
 * Holds a single URL string, built either by Gson from JSON or from a map's "url" entry. Both
 * factories return null instead of throwing, on malformed JSON or when the entry is missing or not
 * a String.
 */
package com.free.iab.vip.billing.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public class UrlData {

    private static final String URL_KEY = "url";

    public final String url;

    public UrlData(String url) {
        this.url = url;
    }
    
    @NonNull
    public static UrlData fromJson(String json) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, UrlData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    @NonNull
    public static UrlData fromMap(Map<String, Object> data) {
        // The map itself must be non-null; only a String value under "url" produces an object.
        Object urlObj = data.get(URL_KEY);
        if (urlObj instanceof String) {
            return new UrlData((String) urlObj);
        }
        return null;
    }
}
