/*
 * List of dated photo sections. Each row shows a date label, an optional weather label and a
 * three-column grid of photos. The constructor that takes a type, called with "cropgrowing", uses
 * the crop photo list and hides the weather label. The other constructor leaves type as "" and
 * uses the field photo list. Only the list matching the chosen constructor is set, and every
 * method picks its list by checking type.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.DataCollectionPhotosBean;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;

import java.util.List;

public class FieldPhotoAdapter extends BaseAdapter {
    Context context;
    private List<FieldPhotoBean.DataBean> photoList;
    private String weather;
    private List<DataCollectionPhotosBean.DataBean> cropPhotos;
    /**
     * Defaults to "", so the first constructor takes the field-photo branch in every method. The
     * second constructor's type must not be null, because equals is called on it.
     */
    private String type = "";

    public FieldPhotoAdapter(Context context, List<FieldPhotoBean.DataBean> photoList, String weather) {
        this.context = context;
        this.photoList = photoList;
        this.weather = weather;
    }

    public FieldPhotoAdapter(Context context, List<DataCollectionPhotosBean.DataBean> cropPhotos, String weather, String type) {
        this.context = context;
        this.cropPhotos = cropPhotos;
        this.weather = weather;
        this.type = type;
    }

    @Override
    public int getCount() {
        return type.equals("cropgrowing") ? cropPhotos.size() : photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return type.equals("cropgrowing") ? cropPhotos.get(position) : photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are not
        // recycled, and the tagged holder is never read back.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_fieldphoto, null);
        FieldPhotoHolder fieldPhotoHolder = new FieldPhotoHolder(this, convertView);
        convertView.setTag(fieldPhotoHolder);
        if (type.equals("cropgrowing")) {
            fieldPhotoHolder.timeView.setText(cropPhotos.get(position).getDate());
            fieldPhotoHolder.weatherView.setVisibility(View.GONE);
            // The crop branch passes type through to the grid adapter; the field branch does not.
            PhotoGridAdapter adapter = new PhotoGridAdapter(context, cropPhotos.get(position).getPlantPicDtos(), R.layout.item_photo, type);
            fieldPhotoHolder.photoRecycler.setAdapter(adapter);
        } else {
            PhotoGridAdapter adapter = new PhotoGridAdapter(context, photoList.get(position).getFieldPicDetailsDtos(), R.layout.item_photo);
            fieldPhotoHolder.photoRecycler.setAdapter(adapter);
            fieldPhotoHolder.timeView.setText(photoList.get(position).getDate());
            // The weather argument only works as a switch: an empty string hides the label, and
            // otherwise each entry's own weather text is shown. A null weather would throw here.
            if (weather.equals("")) {
                fieldPhotoHolder.weatherView.setVisibility(View.GONE);
            } else {
                fieldPhotoHolder.weatherView.setVisibility(View.VISIBLE);
                fieldPhotoHolder.weatherView.setText(photoList.get(position).getWeather());
            }
        }
        return convertView;
    }
}
