/*
 * Keeps an object next to a separately given Class; nothing checks that the value is an instance
 * of that type, and either may be replaced later.
 */
package com.brivovia.lib.common.beans;

/**
 * This class store the type and value of an object.
 *
 */
public class TypeValueBean {
    private Class type;
    private Object value;

    public TypeValueBean(Class type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Class getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
