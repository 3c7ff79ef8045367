// Stand-in for SmartTable's FontStyle: the default text size (px) and colour of table cells.
package com.bin.david.form.data.style;

public class FontStyle {

    private static int defaultTextSize = 28;
    private static int defaultTextColor = 0xff636363;

    public static void setDefaultTextSize(int size) {
        defaultTextSize = size;
    }

    public static void setDefaultTextColor(int color) {
        defaultTextColor = color;
    }

    public static int getDefaultTextSize() {
        return defaultTextSize;
    }

    public static int getDefaultTextColor() {
        return defaultTextColor;
    }
}
