// Stand-in for net.Connection, an outside connection type (not served here) that com.core.task's
// TaskStarter keeps; nothing in the project calls a member of it.
package net;

public class Connection {
}
