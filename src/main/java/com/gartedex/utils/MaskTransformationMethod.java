/*
 * Shows a field's text as a view that reports the source's length but gives '*' for every
 * character, or passes the text through unchanged when visible.
 */
package com.gartedex.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 输入内容显示为 "*"；visible 为 true 时原样显示
 */
public class MaskTransformationMethod extends PasswordTransformationMethod {

    private final boolean visible;

    public MaskTransformationMethod(boolean visible) {
        this.visible = visible;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (visible) {
            return source;
        }
        return new Masked(source);
    }

    /**
     * Masked reads the length from the source on each call, so it follows later edits to the
     * source.
     */
    private static class Masked implements CharSequence {
        private final CharSequence source;

        Masked(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // The index is not checked, so any position gives '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Only the range size matters: subSequence(2, 5) returns "***" whatever the source
            // holds.
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                sb.append('*');
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }
}
