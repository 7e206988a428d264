/*
 * Holds one chat message as five strings, each with a getter and setter and no checks, so ids and
 * the creation time are kept exactly as received.
 */
package bridarel.radhaswamidinod.model;

/**
 * One chat message between this user and the organisation.
 */
public class ChatModel {

    private String messageId;
    private String senderId;
    private String reciverId;
    private String message;
    /**
     * Stored as raw text; this class does no date parsing.
     */
    private String createdOn;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReciverId() {
        return reciverId;
    }

    public void setReciverId(String reciverId) {
        this.reciverId = reciverId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
