/*
 * Immutable message wrapper: the text is fixed at construction and can only be read afterwards.
 */
package com.peltavan.imagepool.bean;

/**
 * EventBus 事件：一条文字消息（如 "rotateFinish"、图片路径）
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
