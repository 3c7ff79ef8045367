/*
 * Passes grid item results to AnalyseFragment: only "ZWZS" triggers requestInfo("ZWZS"), and other
 * values are ignored.
 */
package com.lorleria.gartedex.ui.farmrecord;

import com.lorleria.gartedex.callback.StringCallback;

class AnalyseStringCallback implements StringCallback {
    final AnalyseFragment fragment;

    AnalyseStringCallback(AnalyseFragment analyseFragment) {
        this.fragment=analyseFragment;
    }

    @Override
    public void onResult(String result) {
        // equals is called on result, so result must not be null.
        if (result.equals("ZWZS")) {
            fragment.requestInfo("ZWZS");
        }
    }
}
