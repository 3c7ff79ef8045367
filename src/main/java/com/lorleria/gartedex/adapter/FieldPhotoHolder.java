/*
 * Looks up a field photo row's views once. It then sets up the photo RecyclerView with a
 * three-column grid layout through RecyclerViewHelper, using the owning adapter's context.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.gartedex.utils.RecyclerViewHelper;

public class FieldPhotoHolder {
    RecyclerView photoRecycler;
    TextView timeView;
    TextView weatherView;

    public FieldPhotoHolder(FieldPhotoAdapter fieldPhotoAdapter, View view) {
        photoRecycler= (RecyclerView) view.findViewById(R.id.rv_photo);
        timeView= (TextView) view.findViewById(R.id.tv_fieldphoto_time);
        weatherView= (TextView) view.findViewById(R.id.tv_fieldphoto_weather);
        RecyclerViewHelper.createCustomGridLayoutManager(fieldPhotoAdapter.context,photoRecycler,3);
    }
}
