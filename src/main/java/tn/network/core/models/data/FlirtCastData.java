/*
 * Read-only holder for the text of one message.
 */
package tn.network.core.models.data;

public class FlirtCastData {
    private String message;

    public String getMessage() {
        return message;
    }
}
