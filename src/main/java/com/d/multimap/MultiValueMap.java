/*
 * Each call to add appends a value to the list stored under its key.
 */
package com.d.multimap;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Hashtable that keeps a list of values for each key.
 */
public class MultiValueMap<T> extends Hashtable<String, ArrayList<T>> {

    private static final long serialVersionUID = 1L;

    public void add(String key, T value) {
        ArrayList<T> integers = get(key);
        // The first value for a key creates and stores a new list, so later adds go to the same
        // list.
        if (integers == null) {
            integers = new ArrayList<T>();
            put(key, integers);
        }
        integers.add(value);
    }
}
