/*
 * Holds the photo grid of a FarmPhotoAdapter child row and is cached as that row's tag.
 */
package com.lorleria.gartedex.adapter;

import com.lorleria.gartedex.widgets.MyGridView;

class PhotoGridHolder {
    /**
     * 照片列表
     */
    MyGridView photoGrid;

    PhotoGridHolder(FarmPhotoAdapter farmPhotoAdapter) {
    }
}
