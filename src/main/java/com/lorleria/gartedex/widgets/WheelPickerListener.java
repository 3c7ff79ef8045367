/*
 * Callback with the WheelPicker, the selected data object and its position.
 */
package com.lorleria.gartedex.widgets;

public interface WheelPickerListener {

    /**
     * wheel切换回调
     */
    void onItemSelected(WheelPicker wheelPicker, Object data, int position);
}
