/*
 * Holds a Connection and starts a StartTask with the given success and error callbacks.
 */
package com.core.task;

import net.Connection;

public class TaskStarter {

    final Connection connection;

    public TaskStarter(Connection connection) {
        this.connection = connection;
    }

    public void start(TaskCallback callback,ErrorCallback errorCallback) {
        new StartTask(this, callback, errorCallback).execute();
    }
}
