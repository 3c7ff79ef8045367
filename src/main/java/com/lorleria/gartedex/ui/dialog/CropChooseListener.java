/*
 * Receives the chosen category index (primary) and subcategory position (secondary).
 */
package com.lorleria.gartedex.ui.dialog;

import com.lorleria.gartedex.base.BaseCallback;

public interface CropChooseListener extends BaseCallback {
    void onCropSelected(int primary, int secondary);
}
