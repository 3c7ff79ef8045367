/*
 * Binds each QR-code record into a list row. Four text fields each get a fixed label plus a record
 * value, and the QR image is loaded from the record's URL. Taps on the delete text, the content
 * area and the QR image are forwarded to the three listener interfaces. The row position travels
 * through the delete view's tag, which bindView rewrites on every bind, so listeners attached once
 * to a recycled row still report the row it now shows. The content and QR callbacks also receive a
 * bitmap copied from the QR image's current rendering.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.QRCustomBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class QrCodeAdapter extends BaseListAdapter {

    private Context context;
    private List<QRCustomBean.DataBean> qrCodes;

    public QrCodeAdapter(Context context, List<QRCustomBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.qrCodes = list;

    }

    /**
     * Set through the setters below and replaceable at any time, because the click handlers read
     * these fields when a tap happens, not when the row is bound.
     */
    ContentClickListener contentClickListener;
    DeleteListener       deleteListener;
    QrClickListener      qrClickListener;

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setQrClickListener(QrClickListener qrClickListener) {
        this.qrClickListener = qrClickListener;
    }

    @Override
    protected void bindView(final ItemClickViewHolder viewHolder, Object item, final int position) {
        final TextView                          deleteView  = (TextView) viewHolder.findView(R.id.tv_delete);
        final LinearLayout                      contentView = (LinearLayout) viewHolder.findView(R.id.ll_content);
        final ImageView                         qrView      = (ImageView) viewHolder.findView(R.id.iv_qr);
        // Rewritten on each bind. All three click handlers read the position from this tag,
        // because their listeners are attached only once per view and a captured position would go
        // stale after recycling.
        deleteView.setTag(position);
        TextView nameView     = (TextView) viewHolder.findView(R.id.tv_farmproducename);
        TextView cropView     = (TextView) viewHolder.findView(R.id.tv_cropname);
        TextView landView     = (TextView) viewHolder.findView(R.id.tv_landname);
        TextView timeView     = (TextView) viewHolder.findView(R.id.tv_time);

        nameView.setText("农产品名称：" + qrCodes.get(position).getName());
        cropView.setText("作物品种：" + qrCodes.get(position).getCatalogName());
        landView.setText("地块名称：" + qrCodes.get(position).getLandName());
        timeView.setText("生成时间：" + qrCodes.get(position).getCreateDate());

        ImageLoader.loadImage(qrView, qrCodes.get(position).getUrl(), context, 0);
        // hasOnClickListeners keeps a recycled row from getting a new listener object on every
        // bind; the existing one keeps working because it reads the tag. With no delete listener
        // set, the tap does nothing.
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(view, (Integer) deleteView.getTag());
                    }
                }
            });
        }

        if (!contentView.hasOnClickListeners()) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawing cache is switched on only long enough to copy the image's
                    // rendered pixels into a separate bitmap, which is then passed on. The content
                    // listener must already be set, since it is called without a null check.
                    qrView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(qrView.getDrawingCache());
                    qrView.setDrawingCacheEnabled(false);
                    contentClickListener.onContentClick(view, (Integer) deleteView.getTag(), bitmap);

                }
            });
        }

        if (!qrView.hasOnClickListeners()) {
            qrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same pixel copy as the content tap; the QR listener must likewise be set
                    // before the image is tapped.
                    qrView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(qrView.getDrawingCache());
                    qrView.setDrawingCacheEnabled(false);
                    qrClickListener.onQrClick(view, (Integer) deleteView.getTag(), bitmap);
                }
            });
        }

    }
}
