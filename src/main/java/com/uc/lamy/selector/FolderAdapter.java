/*
 * Feeds a list of image folders into a list view, with one extra leading row that stands for all
 * images. Position 0 maps to no folder: it sums image counts over every folder and uses the first
 * folder's cover. Position n maps to folders[n - 1]. Each row is a FolderItemView, and its name,
 * count, cover and highlight are written on every bind. selectedIndex is package-visible and
 * decides which row is highlighted.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.ImageFolder;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.util.DisplayHelper;
import com.uc.lamy.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends BaseAdapter {
    
    /**
     * Package-visible so classes in this package can fill it directly; row positions are offset by
     * one from its indexes.
     */
    List<ImageFolder> folders = new ArrayList<ImageFolder>();
    /**
     *  已选择文件夹的编号， 0表示所有
     */
    int selectedIndex = 0;
    
    private Context mContext;
    
    public FolderAdapter(Context c) {
        mContext = c;
    }
    
    @Override
    public int getCount() {
        // The extra row is "all", so an empty folder list still shows one row.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public ImageFolder getFolder(int position) {
        if (position == 0) {
            // The "all" row has no folder, so getItem returns null for position 0.
            return null;
        }
        return folders.get(position - 1);
    }

    public String getFolderName(int position) {
        if (position == 0) {
            return "所有";
        }else{
            return getFolder(position).name;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep the previous row's content, so every field below is rewritten on
        // each call.
        if (convertView == null) {
            convertView = new FolderItemView(mContext);
        }
        if (convertView instanceof FolderItemView) {
            FolderItemView foiv = (FolderItemView) convertView;
            int count = 0;
            Image coverImage = null;
            if (position == 0) {
                if (folders != null && folders.size()>0) {
                    // Folders with 3, 5 and null images give a count of 8; a null image list adds
                    // nothing.
                    for (ImageFolder folder : folders) {
                        if (folder.images != null) {
                            count += folder.images.size();
                        }
                    }
                }
                if (folders.size() > 0) {
                    ImageFolder imageFolder = folders.get(0);
                    if (imageFolder != null && imageFolder.cover != null) {
                        coverImage = imageFolder.cover;
                    }
                }
            } else {
                if (getFolder(position).images != null) {
                    count = getFolder(position).images.size();
                }
                if (getFolder(position).cover != null) {
                    coverImage = getFolder(position).cover;
                }
            }
            String folderName = getFolderName(position);
            foiv.countView.setText(String.valueOf(count));
            foiv.nameView.setText(folderName);
            // A gray placeholder is set before the thumbnail load, so a recycled row does not show
            // the cover of another folder.
            foiv.cover.setImageDrawable(new ColorDrawable(ResourceUtil.getColor("default_background_gray")));
            // The reset runs for any cover that is not a Video, including a null cover, because
            // null fails instanceof.
            if (!(coverImage instanceof Video)) {
                DisplayHelper.reset(foiv.cover);
            }
            ViewUtils.loadThumbnail(coverImage, foiv.cover,
                FolderItemView.ITEM_SIZE);
            foiv.setCurrentSelected(this.selectedIndex == position);

        }
        return convertView;
    }

}
