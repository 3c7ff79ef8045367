/*
 * Empty final class with no members; it holds no code to run.
 */
package com.lorleria.gartedex;

public final class Placeholder {}
