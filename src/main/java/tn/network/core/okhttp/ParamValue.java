/*
 * Gives access to one parameter value; the implementing class decides how PhoenixAPI encodes it.
 */
package tn.network.core.okhttp;

/**
 * One request parameter as an action puts it into the request map.
 */
public interface ParamValue<T> {
    T get();
}
