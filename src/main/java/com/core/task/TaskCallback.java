/*
 * A callback that receives the connection once a task start succeeds.
 */
package com.core.task;

import net.Connection;

/** Told on the main thread once a {@link TaskStarter} has started its task on the connection. */
public interface TaskCallback {
    void onTaskStarted(Connection connection);
}
