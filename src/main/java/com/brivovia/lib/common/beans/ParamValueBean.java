/*
 * Pairs a parameter with its value, both plain objects that the setters may change after
 * construction.
 */
package com.brivovia.lib.common.beans;

/**
 * Represents parameter name and his value.
 */
public class ParamValueBean {
    private Object param;
    private Object value;

    /**
     * Private, so callers outside this class must supply both parameter and value.
     */
    private ParamValueBean() {
    }

    public ParamValueBean(Object param, Object value) {
        this.param = param;
        this.value = value;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
