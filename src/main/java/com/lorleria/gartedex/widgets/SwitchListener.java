/*
 * Single callback reporting a switch's new open or closed state.
 */
package com.lorleria.gartedex.widgets;

public interface SwitchListener {

    /**
     * 开关状态切换回调
     */
    void onSwitch(boolean open);
}
