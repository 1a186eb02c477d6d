/*
 * Stand-in for the device runtime's com.amazon.ebook.util.lang.TableMap: a small map that keeps
 * its keys in insertion order.
 */
package com.amazon.ebook.util.lang;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableMap {

    private final Map<Object, Object> map = new LinkedHashMap<Object, Object>();

    public int size() {
        return map.size();
    }

    /** Stores the value and returns the one the key had before, or null. */
    public Object put(Object key, Object value) {
        return map.put(key, value);
    }

    public Object get(Object key) {
        return map.get(key);
    }

    public Object remove(Object key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    /** A copy of the keys; changing it leaves the map unchanged. */
    public Object[] keys() {
        return map.keySet().toArray();
    }
}
