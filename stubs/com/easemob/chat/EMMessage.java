// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMMessage): one message, kept in memory with
// its id, receiver, body and attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT
    }

    /** SEND for a message this account sent, RECEIVE for one delivered to it. */
    public enum Direct {
        SEND, RECEIVE
    }

    final String msgId;
    final Type type;
    final long msgTime;
    String to;
    MessageBody body;
    final Map<String, Object> attributes = new HashMap<String, Object>();
    /** The sender's username, set when the message is sent. */
    String from;
    public Direct direct = Direct.SEND;
    /** True for a delivered message until its conversation's unread count is reset. */
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
        this.msgId = UUID.randomUUID().toString();
        this.msgTime = System.currentTimeMillis();
    }

    /** The copy delivered to the receiver: same id, time, body and attributes, unread. */
    EMMessage(EMMessage sent) {
        this.type = sent.type;
        this.msgId = sent.msgId;
        this.msgTime = sent.msgTime;
        this.to = sent.to;
        this.from = sent.from;
        this.body = sent.body;
        this.attributes.putAll(sent.attributes);
        this.direct = Direct.RECEIVE;
        this.unread = true;
    }

    /** A new outgoing message of the given type, with a fresh id and the current time. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    /** The username the message goes to. */
    public void setReceipt(String username) {
        this.to = username;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The int attribute, or defaultValue when there is none of that type. */
    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** The String attribute, or defaultValue when there is none (or it was set to null). */
    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public MessageBody getBody() {
        return body;
    }
}
