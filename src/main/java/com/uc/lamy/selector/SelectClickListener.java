/*
 * Handles a tap on a cell's check view. An item whose enableClick is false only raises a toast.
 * Any other item goes to the adapter's selectListener if one is set, and then the whole grid is
 * redrawn to update each selection number.
 */
package com.uc.lamy.selector;

import android.view.View;
import android.widget.Toast;

import com.uapp.chihuo.R;
import com.uc.lamy.base.AppContext;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.ResourceUtil;

final class SelectClickListener implements View.OnClickListener {

    final ImageGridAdapter.ViewHolder holder;
    final Image image;

    SelectClickListener(ImageGridAdapter.ViewHolder holder, Image image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (!image.enableClick) {
            Toast.makeText(AppContext.mContext, ResourceUtil.getString(R.string.max_file_size_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        if (holder.adapter.selectListener != null) {
            holder.adapter.selectListener.onImageClicked(image);
        }
        holder.adapter.notifyDataSetChanged();
    }
}
