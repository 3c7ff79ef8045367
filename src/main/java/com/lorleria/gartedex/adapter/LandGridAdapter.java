/*
 * Shows a farm's lands as grid tiles in one of two modes set by type. In "zhuisu" mode each
 * position is a land; otherwise position 0 is an add tile that opens GDPlandPointActivity, and
 * position p shows land p - 1. Tapping a land calls requestLandDetail, which loads its coordinates
 * through LandPointsPresenter, then posts an EventBusLandBean (zhuisu) or opens PlandAddActivity.
 * The loading dialog is built once here, shown before the non-zhuisu request, and dismissed when
 * the request errors or completes.
 */
package com.lorleria.gartedex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.LandPointsView;
import com.lorleria.gartedex.mvp.model.EventBusLandBean;
import com.lorleria.gartedex.mvp.model.LandPointsBean;
import com.lorleria.gartedex.mvp.model.LocationBean;
import com.lorleria.gartedex.mvp.model.MyLandBean;
import com.lorleria.gartedex.mvp.presenter.LandPointsPresenter;
import com.lorleria.gartedex.ui.activity.GDPlandPointActivity;
import com.lorleria.gartedex.ui.activity.PlandAddActivity;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LandGridAdapter extends BaseAdapter {

    Context context;
    List<MyLandBean.DataBean.FarmListBean.LanddtosBean> landDtos;
    List<MyLandBean.DataBean.FarmListBean> farms;
    /**
     * Index into farms of the farm whose lands are shown; the click and success paths read its id,
     * name and address.
     */
    int farmPosition;
    /**
     * "zhuisu" or the management mode; it decides item count, position mapping and what a land tap
     * leads to.
     */
    String type;
    Dialog loadingDialog;
    private LayoutInflater inflater;
    private int maxCount = 7;
    /**
     * The layout's own scale type, taken from the first inflated row. Land tiles use it to undo
     * the FIT_XY that a recycled add tile may carry.
     */
    private ImageView.ScaleType landScaleType;

    public LandGridAdapter(List<MyLandBean.DataBean.FarmListBean.LanddtosBean> landDtos, int farmPosition, Context context, List<MyLandBean.DataBean.FarmListBean> farms, String type) {
        this.landDtos = landDtos;
        this.context = context;
        this.farmPosition = farmPosition;
        this.farms = farms;
        this.type = type;
        this.inflater = LayoutInflater.from(context);

        loadingDialog = LoadingDialogHelper.createLoadingDialog(context, context.getString(R.string.hqz));
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        //监听返回键
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses on back-key release; returning false leaves the event to the dialog's
                // usual handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public int getCount() {
        // Zhuisu counts only lands. Otherwise one tile is added for the add tile: 3 lands give 4
        // tiles, and a null list gives just the add tile.
        return type.equals("zhuisu") ? landDtos.size() : landDtos == null ? 1 : landDtos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LandGridViewHolder holder = null;
        // New rows get a holder stored as their tag, and recycled rows reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_land, parent, false);
            holder = new LandGridViewHolder(this, convertView);
            convertView.setTag(holder);
            if (landScaleType == null) {
                landScaleType = holder.imageView.getScaleType();
            }
        } else {
            holder = (LandGridViewHolder) convertView.getTag();
        }

        if (type.equals("zhuisu")) {//追溯
            if (TextUtils.isEmpty(landDtos.get(position).getUrl())) {
                holder.imageView.setImageResource(R.mipmap.land_empty);
            } else {
                Glide.with(context)
                        .load(landDtos.get(position).getUrl())
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(holder.imageView);
            }
            holder.nameView.setText(landDtos.get(position).getName());

        } else {//管地
            // In management mode position 0 is the add tile, and tile p shows land p - 1, so 3
            // lands fill positions 1 to 3.
            if (landDtos == null || position <= 0) {
                if (position == 0) {
                    Glide.with(context)
                            .load(Integer.valueOf(R.mipmap.icon_addland))
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .into(holder.imageView);
                    // The add icon is stretched to the tile, with name and background hidden so
                    // only the icon shows.
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.nameView.setVisibility(View.GONE);
                    holder.backgroundLayout.setVisibility(View.GONE);
                }
            } else {
                // Restores the scale type, name and background, which a recycled add tile may have
                // changed.
                holder.imageView.setScaleType(landScaleType);
                holder.nameView.setVisibility(View.VISIBLE);
                holder.backgroundLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(landDtos.get(position - 1).getUrl())) {
                    holder.imageView.setImageResource(R.mipmap.icon_land);
                    holder.imageView.setImageResource(R.mipmap.land_empty);
                } else {
                    Glide.with(context)
                            .load(landDtos.get(position - 1).getUrl())
                            .priority(Priority.HIGH)
                            .centerCrop()
                            .into(holder.imageView);
                }
                holder.nameView.setText(landDtos.get(position - 1).getName());

            }
        }

        // The listener is reset on every bind, so it always captures the row's current position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Farm id and name come from the farm at farmPosition, not from the land, and only
                // the add-tile path uses them.
                String farmId = farms.get(farmPosition).getId() + "";
                String farmName = farms.get(farmPosition).getName();
                String landId = "";
                if (type.equals("zhuisu")) {
                    landId = landDtos.get(position).getId() + "";
                    requestLandDetail(landId, "zhuisu", position);
                } else {
                    if (position == 0) {
                        context.startActivity(new Intent(context, GDPlandPointActivity.class).
                                putExtra("from", "first").putExtra("farmId", farmId).putExtra("farmName", farmName));
                    } else {
                        landId = landDtos.get(position - 1).getId() + "";
                        // The dialog is shown only on this path. Zhuisu requests run without it,
                        // though the callbacks still call dismiss.
                        loadingDialog.show();
                        requestLandDetail(landId, type, position);
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * Each call builds its own LandPointsPresenter with an anonymous LandPointsView.
     * loadLandPoints(landId) starts the request, and that view's callbacks handle the outcome.
     */
    final void requestLandDetail(final String landId, final String type, final int position) {
        LandPointsPresenter presenter = new LandPointsPresenter(new LandPointsView() {
            @Override
            public void onSuccess(LandPointsBean landPointsBean) {
                // Copies each returned coordinate into a LocationBean so the list can be posted or
                // put in an Intent.
                List<LocationBean> list = new ArrayList<>();
                for (int i = 0; i < landPointsBean.getData().getLandCoordinates().size(); i++) {
                    LandPointsBean.DataBean.LandCoordinatesBean coordinatesBean = landPointsBean.getData().getLandCoordinates().get(i);
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLatitude(coordinatesBean.getLatitude());
                    locationBean.setLongitude(coordinatesBean.getLongitude());
                    list.add(locationBean);
                }

                if (type.equals("zhuisu")) {
                    // The address is the city code, county code and street address joined with no
                    // separators.
                    String address = farms.get(farmPosition).getFarmCityCode() + farms.get(farmPosition).getFarmCountyCode() + farms.get(farmPosition).getFarmAddress();
                    EventBusLandBean landBean = new EventBusLandBean();
                    // position indexes landDtos directly, matching zhuisu's unshifted mapping.
                    landBean.setImageUrl(landDtos.get(position).getUrl());
                    landBean.setLandName(landDtos.get(position).getName());
                    landBean.setFarmName(landDtos.get(position).getFarmName());
                    landBean.setLandArea(landDtos.get(position).getLandAreas() + "");
                    landBean.setFarmId(landDtos.get(position).getFarmId());
                    landBean.setLandId(landDtos.get(position).getId());
                    landBean.setAddresss(address);
                    landBean.setCoordinate(farms.get(farmPosition).getCoordinate());
                    landBean.setLocationBeans(list);
                    EventBus.getDefault().post(landBean);
                } else {
                    Intent intent = new Intent(context, PlandAddActivity.class);
                    // With fewer than three coordinates the screen opens as "empty" with no
                    // points. With three or more it gets "first" and the point list, cast to
                    // Serializable, which the ArrayList built above is.
                    if (landPointsBean.getData().getLandCoordinates().size() < 3) {
                        intent.putExtra("from", "empty");
                    } else {
                        intent.putExtra("from", "first");
                        intent.putExtra("pointlist", (Serializable) list);
                    }
                    intent.putExtra("farmName", landPointsBean.getData().getFarmName());
                    intent.putExtra("plandName", landPointsBean.getData().getName());
                    intent.putExtra("farmId", landPointsBean.getData().getFarmId() + "");
                    intent.putExtra("landId", landPointsBean.getData().getId() + "");
                    intent.putExtra("landAreas", landPointsBean.getData().getLandAreas());
                    intent.putExtra("tag", landPointsBean.getData().getTag());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(context, message);
                // Dismissing on both error and completion closes the dialog whichever way the
                // request ends.
                loadingDialog.dismiss();
            }

            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }
        });
        presenter.loadLandPoints(landId);
    }
}
