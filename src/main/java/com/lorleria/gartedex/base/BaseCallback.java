/*
 * Empty marker type under which DialogHelper presenters hold dialog callbacks.
 */
package com.lorleria.gartedex.base;

public interface BaseCallback {

}
