/*
 * An immutable event with a string tag and an untyped payload. Receivers tell events apart by the
 * tag and cast obj to the type that tag implies.
 */
package com.ixrero.arrows.model;

/**
 * EventBus 事件：message 区分事件，obj 携带数据
 */
public class MessageEvent {

    private String message;
    private Object obj;

    public MessageEvent(String message, Object obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }
}
