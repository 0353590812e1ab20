/*
 * An immutable carrier: the message is fixed at construction and only read back through
 * getMessage.
 */
package bean;

/**
 * EventBus 事件：设置页发回的配置 JSON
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
