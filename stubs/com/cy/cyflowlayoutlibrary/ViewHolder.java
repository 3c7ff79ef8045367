// Stand-in for CYFlowLayout's ViewHolder: one item view of a FlowLayout and its child views.
package com.cy.cyflowlayoutlibrary;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
