package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ImageFileUtil;
import com.lorleria.gartedex.widgets.PhotoPicker;

import java.io.File;
import java.util.List;

/**
 * PhotoPicker serves the product photo slot: the picked or taken picture is compressed and
 * uploaded with tag "0".
 */
class ProducePhotoPickListener implements PhotoPicker.MomentPhotoListener {
    final FarmProduceReViewActivity activity;

    ProducePhotoPickListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosPicked(List<String> photoPaths) {
        if (photoPaths == null || photoPaths.isEmpty()) {
            return;
        }
        File file = ImageFileUtil.compressImageFile(new File(photoPaths.get(0)), activity);
        FarmProduceReViewActivity.callUploadPhoto(activity, file, "0");
    }
}
