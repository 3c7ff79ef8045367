/*
 * Holds an integer offset and an Android Point position, each stored and read directly; position
 * stays null until setPosition is called.
 */
package com.lorleria.gartedex.internetofthings;

import android.graphics.Point;

public class PointInfo {
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private Point position;

    public void setPosition(Point position) {
        this.position = position;
    }

    public Point getPosition() {
        return position;
    }
}
