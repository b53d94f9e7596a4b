/*
 * Holds a key and a value of any object types, both null after the no-argument constructor and
 * replaceable through the setters.
 */
package com.brivovia.lib.common.beans;

/**
 * This class store a key-value pair.
 *
 */

public class KeyValue {
    private Object key;
    private Object value;

    public KeyValue() {
    }

    public KeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
