/*
 * Stand-in for the CrazyShadow library (com.hitomi.cslibrary), not served by any registry here:
 * gives a view a shadow. This one uses the platform's own elevation shadow: the shadow radius
 * becomes the view's elevation, the corner its rounded outline, the base colour the shadow colour.
 */
package com.hitomi.cslibrary;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class CrazyShadow {
    private final View view;
    private final float corner;
    private final float shadowRadius;
    private final int shadowColor;

    private CrazyShadow(Builder builder, View view) {
        this.view = view;
        this.corner = builder.corner;
        this.shadowRadius = builder.shadowRadius;
        this.shadowColor = builder.shadowColor;
    }

    public void show() {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), corner);
            }
        });
        view.setElevation(shadowRadius);
        view.setOutlineSpotShadowColor(shadowColor);
        view.setOutlineAmbientShadowColor(shadowColor);
    }

    public static class Builder {
        private float corner;
        private float shadowRadius;
        private int shadowColor;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setCorner(float corner) {
            this.corner = corner;
            return this;
        }

        /** Which sides get the shadow; the elevation shadow falls on all sides. */
        public Builder setDirection(int direction) {
            return this;
        }

        /** The drawing implementation ("drawer", "wrap", "float"); all use the elevation shadow here. */
        public Builder setImpl(String impl) {
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setBaseShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public CrazyShadow action(View view) {
            return new CrazyShadow(this, view);
        }
    }
}
