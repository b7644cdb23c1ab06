/*
 * Displays one folder row: inflates its layout into itself and fills a cover image, a name and an
 * item count from a FolderData. setFolderData stores the data, then loads the cover from the first
 * resource with Glide, sets the name, and sets the count. setSelected is overridden to toggle only
 * the check-mark image, and it does not call super, so the View's own selected state is not
 * changed.
 */
package com.uc.platform.home.publisher.selector.folder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.FolderData;

import java.util.ArrayList;

public class FolderItemView extends ConstraintLayout
{
    private ImageView coverView;
    private ImageView chooseView;
    private TextView nameView;
    private TextView countView;

    private FolderData folderData;

    public FolderItemView(@NonNull Context context) {
        // Both public constructors delegate to the private three-argument constructor, which does
        // all the inflation and view lookups.
        this(context, null);
    }

    public FolderItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FolderItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout, which lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_selector_folder_recycle_item, this);
        coverView = findViewById(R.id.iv_publisher_selector_folder_recycle_item_cover);
        nameView = findViewById(R.id.iv_publisher_selector_folder_recycle_item_name);
        countView = findViewById(R.id.iv_publisher_selector_folder_recycle_item_count);
        chooseView = findViewById(R.id.iv_publisher_selector_folder_recycle_item_choose);
    }

    public void setFolderData(@NonNull FolderData folderData) {
        this.folderData = folderData;
        loadCover();
        setName();
        setCount();
    }

    @Override
    public void setSelected(boolean selected) {
        // Hides the check mark entirely when unselected, so it takes no space in the row.
        chooseView.setVisibility(selected ? VISIBLE : GONE);
    }

    private void loadCover() {
        if (folderData != null) {
            ArrayList<PublishOriginResource> list = folderData.getResourceList();
            // A null or empty resource list returns before any Glide call, leaving the cover image
            // and rotation as they were.
            if (list == null || list.isEmpty()) {
                return;
            }

            PublishOriginResource selectedResource = list.get(0);
            if (selectedResource != null) {
                Uri uri = Uri.parse(selectedResource.getUrlString());
                new StringBuilder("loadCover: uri is ").append(uri);
                if (uri != null) {
                    // The rotation is reset first because a recycled row may still carry the
                    // rotation applied for an earlier HEIC cover.
                    coverView.setRotation(0f);
                    Glide.with(this).load(uri).into(coverView);
                    String path = selectedResource.getPath();
                    // Only paths ending in .heic or .HEIC get the EXIF rotation. The value is used
                    // as degrees by setRotation, so a reading of 90 turns the cover a quarter
                    // turn; other formats keep 0.
                    if (!TextUtils.isEmpty(path) && (path.endsWith(".heic") || path.endsWith(".HEIC"))) {
                        int rotation = ImageUtils.readExifRotation(path);
                        coverView.setRotation(rotation);
                    }
                }
            }
        }
    }

    private void setName() {
        if (folderData != null) {
            String folderName = folderData.getFolderName();
            new StringBuilder("setName: folderName is ").append(folderName);
            // An empty or null name leaves the previous text in nameView.
            if (!TextUtils.isEmpty(folderName)) {
                nameView.setText(folderName);
            }
        }
    }

    private void setCount() {
        if (folderData != null) {
            ArrayList<PublishOriginResource> list = folderData.getResourceList();
            // For an empty folder the count text is left unchanged instead of being set to 0.
            if (list == null || list.isEmpty()) {
                return;
            }

            // The count is the number of resources, so a folder with 12 items shows "12".
            countView.setText(String.valueOf(list.size()));
        }
    }
}
