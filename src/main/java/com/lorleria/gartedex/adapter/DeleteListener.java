/*
 * Callback for a tapped delete control, given the view and row position.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

public interface DeleteListener {
        public void onDeleteClick(View v, int postion);

    }
