/*
 * Adds no state of its own and passes its int type, and an optional message object, straight to
 * the BaseEvent constructors.
 */
package com.lorleria.gartedex.mvp.model;

import com.lorleria.gartedex.base.BaseEvent;

public class LocationEvent extends BaseEvent {
    public LocationEvent(int typ) {
        super(typ);
    }

    public LocationEvent(int typ, Object msg) {
        super(typ, msg);
    }

}
