/*
 * Carries one text message, readable through the public field or through getMessage.
 */
package com.peltavan.imagepool.bean;

public class AnyEventType {
    public String message;

    public AnyEventType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
