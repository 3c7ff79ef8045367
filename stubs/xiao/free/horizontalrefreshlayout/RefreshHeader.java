// Stand-in for HorizontalRefreshLayout's RefreshHeader: the view shown at the edge being pulled.
package xiao.free.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

public interface RefreshHeader {

    /** Makes the header's view; container is the refresh layout. */
    View getView(ViewGroup container);

    /** The pull has gone percent (0 to 1 and beyond) of the way to a refresh. */
    void onDragging(float distance, float percent, View refreshHead);

    void onRefreshing(View refreshHead);
}
