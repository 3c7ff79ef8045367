/*
 * A callback type with no methods, which PicDialog uses to recognise its own listener among
 * BaseCallback objects.
 */
package com.lorleria.gartedex.ui.dialog;

import com.lorleria.gartedex.base.BaseCallback;

public interface PicDialogListener extends BaseCallback {
}
