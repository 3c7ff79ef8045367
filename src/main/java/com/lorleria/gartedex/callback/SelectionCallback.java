/*
 * Listener receiving a chosen entry's name, id and index in one call.
 */
package com.lorleria.gartedex.callback;

public interface SelectionCallback {
    public void onSelected(String name, String id, int index);
}
