package com.lorleria.gartedex.widgets;

/**
 * Same shape as SwitchListener; receives the new state.
 */
public interface ToggleListener {

    /**
     * 开关状态切换回调
     * @param toggle 状态，true开，false关
     */
    void onToggle(boolean toggle);
}
