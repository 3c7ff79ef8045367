package com.lorleria.gartedex.base;

/**
 * Base of the events posted on EventBus: a type code and an optional message.
 */
public class BaseEvent {
    protected final int typ;
    protected final Object msg;

    public BaseEvent(int typ) {
        this(typ, null);
    }

    public BaseEvent(int typ, Object msg) {
        this.typ = typ;
        this.msg = msg;
    }
}
