/*
 * Callback for committed text strings and for single typed characters.
 */
package com.lorleria.gartedex.widgets;

public interface KeyListener {

    void onTextCommit(String str);

    void onCharKey(char ch);
}
