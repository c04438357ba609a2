/*
 * Lists the two HTTP methods an action can return from getType.
 */
package tn.phoenix.api.actions;

public enum RequestType {
    GET, POST
}
