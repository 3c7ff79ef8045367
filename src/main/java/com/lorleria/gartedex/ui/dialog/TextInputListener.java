/*
 * Callback receiving the text entered in an EditTextDialog when confirm is tapped.
 */
package com.lorleria.gartedex.ui.dialog;

import com.lorleria.gartedex.base.BaseCallback;

public interface TextInputListener extends BaseCallback {
    void onTextConfirmed(String text);
}
