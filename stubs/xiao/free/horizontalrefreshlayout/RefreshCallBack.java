// Stand-in for HorizontalRefreshLayout's RefreshCallBack: told when a left or right pull starts a refresh.
package xiao.free.horizontalrefreshlayout;

public interface RefreshCallBack {

    void onLeftRefreshing();

    void onRightRefreshing();
}
