/*
 * Backs a grid of media items, optionally led by a fixed camera cell at position 0. Each Image in
 * images is bound into an ImageItemView cell. Whether a cell shows as chosen, and its number, come
 * from that image's place in selectedImages. With multiSelect on, each bound cell gets a
 * SelectClickListener that reports the tapped Image to selectListener and then redraws the whole
 * grid, so every number is rebuilt from the current selection.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.uc.lamy.LamyConstants;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.log.LogUtils;

import java.util.ArrayList;

/**
 * item网格的Adapter
 */
public final class ImageGridAdapter extends BaseAdapter {
    // 是否显示摄像头图片
    boolean showCamera = true;

    // 是否多选
    boolean multiSelect = true;

    // 数据集合
    ArrayList<Image> images = new ArrayList<Image>();

    // 已选中的图片集合
    private ArrayList<Image> selectedImages = new ArrayList<Image>();

    private Context mContext;
    ItemSelectListener selectListener;

    public interface ItemSelectListener {
        /**
         * 选择图片
         */
        boolean onImageClicked(Image image);
    }

    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        this.showCamera = showCamera;
    }

    public void setShowCamera(boolean show) {
        if (showCamera == show) {
            return;
        }
        showCamera = show;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * redraw; an empty list is stored without a refresh.
     */
    public void setSelectedImages(ArrayList<Image> selectImages) {
        selectedImages = selectImages;
        if (selectedImages.size() > 0)
            notifyDataSetChanged();
    }

    /**
     * 设置数据集
     */
    public void setImages(ArrayList<Image> images) {
        LogUtils.d("jdoe", "MultiSelector set data" + images.size());
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // type 0 is the camera entry, type 1 an image
        if (showCamera) {
            return position == 0 ? 0 : 1;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // The camera cell adds one slot: with 5 images and the camera on, getCount is 6.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    private Image getImage(int position) {
        // With the camera on, positions shift down by one: position 0 maps to null and position 3
        // to images.get(2); with it off, positions map directly.
        return showCamera ? position == 0 ? null : images.get(position - 1) : images.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (showCamera) {
            if (position == 0) {
                // The camera cell is built fresh on every call instead of reusing convertView;
                // because it is view type 0, it is never handed to an image position.
                SquareFrameLayout frameLayout = new SquareFrameLayout(mContext);

                SquaredImageView imageView = new SquaredImageView(mContext);
                imageView.setImageDrawable(ResourceUtil.getDrawable("edit_camera"));

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ResourceUtil.dipToPx(32), ResourceUtil.dipToPx(32));
                params.gravity = Gravity.CENTER;
                frameLayout.addView(imageView,params);

                frameLayout.setTag(LamyConstants.MODE_MULTI);
                frameLayout.setBackgroundColor(ResourceUtil.getColor("constant_black75"));
                return frameLayout;
            }
        }
        // Reuse is safe because getItemViewType keeps camera and image cells apart, so any
        // convertView reaching here was made below and carries a ViewHolder tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            ImageItemView itemView = new ImageItemView(mContext);
            holder.itemView = itemView;
            convertView = itemView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Image image = getImage(position);
        if (image != null) {
            boolean isSelected = holder.adapter.selectedImages.contains(image);
            int num = 0;
            if (isSelected) {
                // indexOf gives the zero-based selection order, which ImageItemView shows plus
                // one.
                num = holder.adapter.selectedImages.indexOf(image);
            }
            if (holder.adapter.multiSelect) {
                // A new listener is set on every bind so a recycled cell acts on the image it now
                // shows, not the one it showed before.
                holder.itemView.checkView.setOnClickListener(new SelectClickListener(holder,image));
            }

            holder.itemView.setImage(image, isSelected, num, holder.adapter.multiSelect);
        }
        return convertView;
    }

    final class ViewHolder {
        ImageItemView itemView;
        // the adapter that created this holder
        final ImageGridAdapter adapter = ImageGridAdapter.this;
    }
}
