/*
 * Supplies grid cells from a list of Image items, adding one trailing dashed "add" cell while the
 * list is non-empty and shorter than maxCount. Image cells are GridItemViews, reused through
 * convertView when possible, each bound to the listener passed to the constructor so that its
 * delete badge reports its own Image back. The images list is public and is changed in place by
 * the edit controller, which then calls notifyDataSetChanged; setImages replaces the list and
 * refreshes the same way.
 */
package com.uc.lamy.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.uc.lamy.LamyConstants;
import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.selector.SquareFrameLayout;
import com.uc.lamy.selector.SquaredImageView;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.util.DisplayHelper;
import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.device.DisplayUtils;

import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter {
    /**
     * Shared with the edit controller, which removes entries from it directly.
     */
    public ArrayList<Image> images;

    private boolean editMode;
    private Context mContext;
    private int maxCount;
    private ItemRemoveListener listener;

    public interface ItemRemoveListener {
        void onDelete(Image image);
    }

    public ImageGridAdapter(ItemRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public final int getCount() {
        if (this.images == null) {
            return 0;
        }
        // With maxCount 9 and 4 images the grid shows 5 cells, the last being the add cell; with 9
        // images it shows 9; an empty list shows nothing, not even the add cell.
        if(this.images.size() > 0 && this.images.size() < maxCount) {
            return this.images.size() + 1;
        }
        return this.images.size();
    }

    private Image getImage(int position) {
        // The add-cell position is one past the last image, so it maps to null here.
        if (this.images == null || position >= this.images.size()) {
            return null;
        }
        return images.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ViewGroup viewGroup;
        mContext = parent.getContext();
        // Positions past the list are the add cell, which is built fresh on every call instead of
        // reusing convertView.
        if (position >= this.images.size()) {
            AddPlaceholderView addPlaceholderView = new AddPlaceholderView(mContext);

            // 描边和图标
            SquaredImageView squaredImageView = new SquaredImageView(mContext);
            squaredImageView.setImageDrawable(ResourceUtil.getDrawable("edit_add_image"));
            FrameLayout.LayoutParams addButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            addButtonParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            addPlaceholderView.addView(squaredImageView, addButtonParams);

            viewGroup = addPlaceholderView;

            viewGroup.setTag(LamyConstants.MODE_SINGLE);
        } else {
            final GridItemView gridItem;
            // A recycled add cell is not a GridItemView, so it fails this check and a new cell is
            // built.
            if (convertView instanceof GridItemView) {
                gridItem = (GridItemView) convertView;
            } else {
                gridItem = new GridItemView(this.mContext, this.listener);
            }
            gridItem.overlay.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
            final Image image = getImage(position);
            final boolean isVideo = image instanceof Video;

            if (!isVideo) {
                // The reset is applied only to photo cells, before the new thumbnail is loaded
                // into a possibly recycled view.
                DisplayHelper.reset(gridItem.photo);
            }

            ViewUtils.loadThumbnail(image, gridItem.photo, GridItemView.getItemWidth());

            // This check runs last, so the overlay ends up visible for every photo and hidden for
            // every video, whatever editMode set it to above.
            if (isVideo) {
                gridItem.videoBadge.setVisibility(View.VISIBLE);
                gridItem.overlay.setVisibility(View.GONE);
            } else {
                gridItem.videoBadge.setVisibility(View.GONE);
                gridItem.overlay.setVisibility(View.VISIBLE);
            }

            // New listeners are set on each bind so that a recycled cell deletes the image now at
            // this position rather than the one it showed before.
            gridItem.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridItem.listener != null) {
                        gridItem.listener.onDelete(image);
                    }
                }
            });
            gridItem.overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gridItem.listener != null) {
                        // 点击编辑蒙层暂无处理
                    }
                }
            });

            viewGroup = gridItem;
        }
        return viewGroup;
    }


    /**
     * Square add cell outlined by a 2dp dashed border of 6dp dashes and 3dp gaps, holding the
     * centered add icon.
     */
    static final class AddPlaceholderView extends SquareFrameLayout {
        private Paint mPaint;

        public AddPlaceholderView(Context context) {
            super(context);
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(ResourceUtil.getColor("default_gray25"));
            mPaint.setStrokeWidth(ResourceUtil.dipToPx(2));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(new DashPathEffect(new float[]{ResourceUtil.dipToPixelsFloat(6), ResourceUtil.dipToPixelsFloat(3)}, 0));

            // Uses a software layer for this view so that its dashed border is drawn by the
            // software canvas.
            DisplayUtils.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            // The border is drawn after the children so it sits on top; the 2dp stroke is centered
            // on the view's edges, so half of it falls outside and is clipped.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }
    }

    public final void setImages(ArrayList<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
