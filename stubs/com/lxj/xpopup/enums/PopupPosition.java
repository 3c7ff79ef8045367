// Stand-in for XPopup's PopupPosition: the side a drawer or attached popup opens from.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
