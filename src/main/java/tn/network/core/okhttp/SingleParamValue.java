/*
 * Wraps any value; PhoenixAPI sends String.valueOf of it, or an empty string for null.
 */
package tn.network.core.okhttp;

/**
 * A plain value, sent as a query or form field.
 */
public class SingleParamValue<T> implements ParamValue<T> {
    private final T value;

    public SingleParamValue(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
