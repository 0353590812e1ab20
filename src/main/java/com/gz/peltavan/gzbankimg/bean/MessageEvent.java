/*
 * An immutable event. The one-argument constructor leaves map null, and getMap casts the raw Map
 * without a check, so entries that are not strings fail only when read.
 */
package com.gz.peltavan.gzbankimg.bean;

import java.util.Map;

/**
 * EventBus 事件：消息名称，可带一组参数
 */
public class MessageEvent {
    private final String message;
    private final Map map;

    public MessageEvent(String message) {
        this(message, null);
    }

    public MessageEvent(String message, Map map) {
        this.message = message;
        this.map = map;
    }

    public String getMessage() {
        return message;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getMap() {
        return map;
    }
}
