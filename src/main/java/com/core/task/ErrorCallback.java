/*
 * Callback that receives an exception together with a message describing the failure.
 */
package com.core.task;

public interface ErrorCallback {
    void onError(Exception e,String message);
}
