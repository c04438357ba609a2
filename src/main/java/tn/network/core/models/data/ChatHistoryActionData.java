/*
 * Read-only page of chat history: MailMessagePhoenix messages and an int offset, which is 0 when
 * absent.
 */
package tn.network.core.models.data;

import java.util.List;

public class ChatHistoryActionData {
    private List<MailMessagePhoenix> messages;
    private int offset;

    public List<MailMessagePhoenix> getMessages() {
        return messages;
    }

    public int getOffset() {
        return offset;
    }
}
