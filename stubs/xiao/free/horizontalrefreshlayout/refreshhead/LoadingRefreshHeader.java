// Stand-in for HorizontalRefreshLayout's LoadingRefreshHeader: a spinning progress indicator at
// the pulled edge.
package xiao.free.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import xiao.free.horizontalrefreshlayout.RefreshHeader;

public class LoadingRefreshHeader implements RefreshHeader {

    private final Context context;

    public LoadingRefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        return progressBar;
    }

    @Override
    public void onDragging(float distance, float percent, View refreshHead) {
        refreshHead.setAlpha(Math.min(1f, percent));
        refreshHead.setRotation(360 * percent);
    }

    @Override
    public void onRefreshing(View refreshHead) {
        refreshHead.setAlpha(1f);
    }
}
