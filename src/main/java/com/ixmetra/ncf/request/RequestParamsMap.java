/*
 * Collects request parameters as string pairs in the order they were added, for use as a form
 * body. A null value is stored as an empty string, and int values are stored as their decimal
 * text.
 */
package com.ixmetra.ncf.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（有序）
 */
public class RequestParamsMap {
    /**
     * LinkedHashMap keeps insertion order. Adding an existing key replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void add(String key, String value) {
        // Null becomes "", so every value in the map is non-null.
        mParams.put(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        mParams.put(key, String.valueOf(value));
    }

    /**
     * A null map is ignored. Entries go through add, so null values become "" here as well.
     */
    public void addAll(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, String> getParams() {
        // Returns the live map, not a copy, so changes made through it affect later requests.
        return mParams;
    }
}
