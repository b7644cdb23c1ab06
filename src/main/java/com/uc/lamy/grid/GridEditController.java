/*
 * Keeps the edit grid's image list in step with deletions: the adapter it owns reports a tapped
 * delete badge back through onDelete, which removes that image from the adapter's shared list and
 * redraws the grid, while setImageData swaps in a whole new list.
 */
package com.uc.lamy.grid;

import com.uc.lamy.adapter.FilterCallback;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GridEditController implements ImageGridAdapter.ItemRemoveListener {

    // The delete badge of each cell hands its image to onDelete below.
    public ImageGridAdapter adapter = new ImageGridAdapter(this);


    private Listener listener;




    public interface Listener { }

    // 从列表中移除被删除的图片
    @Override
    public void onDelete(Image image) {
        // With no list set yet, a delete is ignored.
        if (this.adapter.images != null) {
            this.adapter.images.remove(image);
            this.adapter.notifyDataSetChanged();
            if (this.listener != null) {
                this.adapter.images.size();
            }

            boolean isVideo = image instanceof Video;

            FilterCallback callback = ServiceLocator.getInstance().filterCallback;
            Map<String, String> data = new HashMap<>();
            // The key grid_edit_item_del records whether the removed item was a video or a photo.
            data.put("grid_edit_item_del", isVideo ? "video" : "photo");
        }
    }

    public final void setImageData(ArrayList<Image> list) {
        this.adapter.setImages(list);
        if (this.listener != null && list != null) {
            list.size();
        }
    }
}
