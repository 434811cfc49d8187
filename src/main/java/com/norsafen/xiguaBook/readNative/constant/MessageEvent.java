/*
 * Carries a single string message, set once in the constructor, for posting through EventBus.
 */
package com.norsafen.xiguaBook.readNative.constant;

/**
 * EventBus 消息
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
