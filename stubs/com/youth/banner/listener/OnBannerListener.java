// Stand-in for Banner's OnBannerListener: told the position of the image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
