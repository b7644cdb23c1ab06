/*
 * Builds a media picker from a grid of media with a hidden folder panel stacked above it, and
 * creates the MediaLoader last so it can report into onImagesLoaded and onAlbumsLoaded. Grid taps
 * lead to preview, single selection or capture, depending on selectMode and the tapped cell.
 * Choosing a folder row closes the panel and replaces the grid contents. selectedImages is handed
 * to the grid adapter after each content change. folderAdapter.selectedIndex decides whether
 * loader results may replace the grid.
 */
package com.uc.lamy.selector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.uc.lamy.LamyConstants;
import com.uapp.chihuo.R;
import com.uc.lamy.base.AppContext;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.ImageFolder;
import com.uc.lamy.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of media with a drop-down folder panel laid over it. It takes load results from MediaLoader
 * and passes user actions on to the ImageSelectListener.
 */
public final class ImageSelectorLayout extends FrameLayout implements View.OnClickListener, MediaLoader.LoadListener {

    /**
     * Read in the constructor and later by the click handlers for selectMode, showCamera and
     * selectMediaType.
     */
    private LamyImageSelectorConfig config;
    /**
     * Must not be null: the click handlers call it without a check, and only onImageClicked tests
     * it.
     */
    private ImageSelectListener callback;

    private FrameLayout folderPanel;
    private View overlayView;

    /**
     * Current image folder list.
     */
    private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
    private ListView folderListView;
    private FolderAdapter folderAdapter;

    private GridView gridView;
    /**
     * Package-private, so other classes in this package can reach the grid adapter directly.
     */
    ImageGridAdapter imageAdapter;

    /**
     * This is the same list object the caller passed in, so the caller's later changes show up
     * whenever it is passed to the adapter again.
     */
    private ArrayList<Image> selectedImages;

    private MediaLoader folderPresenter;

    
    /**
     * All views are built here. config must not be null because it is read at once.
     */
    public ImageSelectorLayout(Context context, ImageSelectListener callback, LamyImageSelectorConfig config, ArrayList<Image> images) {
        super(context);

        this.config = config;
        this.callback = callback;

        // Only mode 1 (multi-select) keeps the shared selection list. In any other mode
        // selectedImages stays null, so the grid's select listener returns false.
        final int selectMode = this.config.selectMode;
        if (selectMode == 1) {
            this.selectedImages = images;
        }

        // This sets the initial camera cell. Later folder choices turn it off again except on row
        // 0.
        imageAdapter = new ImageGridAdapter(getContext(), this.config.showCamera);
        imageAdapter.multiSelect = selectMode == 1;

        gridView = new GridView(getContext());
        gridView.setAdapter(imageAdapter);
        // Media type 0 gets 4 columns; any other type gets 3.
        int columns = this.config.selectMediaType == 0 ? 4 : 3;
        gridView.setNumColumns(columns);
        // Leaves a 1dp gap between cells in both directions.
        gridView.setHorizontalSpacing(ResourceUtil.dipToPx(1));
        gridView.setVerticalSpacing(ResourceUtil.dipToPx(1));
        // The transparent selector hides the default press highlight on cells.
        gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell tagged MODE_MULTI starts capture instead of resolving an Image. Whether
                // the media type is 1 is passed to setLoading.
                if (view.getTag() == LamyConstants.MODE_MULTI) {
                    callback.setLoading(config.selectMediaType == 1);
                } else {
                    Image image = (Image) parent.getAdapter().getItem(position);
                    // When the camera cell sits at position 0, grid position 3 maps to index 2 of
                    // the adapter's image list handed to preview.
                    int realPos = imageAdapter.showCamera ? position - 1 : position;
                    if (image != null) {
                        // Items with enableClick false only show the size toast and never reach
                        // preview or selection.
                        if (!image.enableClick) {
                            Toast.makeText(AppContext.mContext, ResourceUtil.getString(R.string.max_file_size_toast), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Mode 1 opens a preview of the whole current list at realPos. Mode 0
                        // returns the tapped image at once. In any other mode, a tap on an image
                        // does nothing.
                        if (selectMode == 1) {
                            callback.openPreview(1, realPos, imageAdapter.images);
                        } else if (selectMode == 0) {
                            callback.onImageSelected(image);
                        }
                    }
                }
            }
        });
        imageAdapter.selectListener = new ImageGridAdapter.ItemSelectListener() {
            public final boolean onImageClicked(Image item) {
                if (callback != null && ImageSelectorLayout.this.selectedImages != null) {
                    // A tap on an item already in the selection goes to onImagePreview; otherwise
                    // it goes to onImageUnselected. Returning true reports the tap as handled.
                    if (selectedImages.contains(item)) {
                        callback.onImagePreview(item);
                    } else {
                        callback.onImageUnselected(item);
                    }
                    return true;
                }
                return false;
            }
        };

        addView(gridView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        folderPanel = new FrameLayout(getContext());
        overlayView = new View(getContext());
        overlayView.setBackgroundColor(ResourceUtil.getColor("constant_black50"));
        overlayView.setOnClickListener(this);
        folderPanel.addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        folderListView = new ListView(getContext());
        // A zero cache color hint and a transparent selector keep the list's own background
        // showing during scrolling and presses.
        folderListView.setCacheColorHint(0);
        folderListView.setSelector(new ColorDrawable(0));
        folderListView.setDivider(null);
        // The list is fixed at 400dp high. The overlay behind it fills the rest of the panel and
        // closes the panel when tapped.
        folderPanel.addView(folderListView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil.dipToPx(400)));

        folderAdapter = new FolderAdapter(getContext());
        folderListView.setAdapter(folderAdapter);

        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the grid is reloaded, whichever row was chosen.
                toggleFolderPanel();
                // The list is refreshed only when the highlighted row actually changes.
                if (folderAdapter.selectedIndex != position) {
                    folderAdapter.selectedIndex = position;
                    folderAdapter.notifyDataSetChanged();
                }
                // Row 0 reloads everything through the loader by media type, and only row 0 may
                // show the camera cell. Other rows show that folder's images directly, without the
                // camera cell.
                if (position == 0) {
                    if (folderPresenter.mediaType == 2) {
                        folderPresenter.loadVideos();
                    } else {
                        folderPresenter.loadImages();
                    }
                    imageAdapter.setShowCamera(config.showCamera);
                } else {
                    // If no folder exists at this row, the grid keeps its previous images, but the
                    // camera cell is still hidden.
                    ImageFolder folder = folderAdapter.getFolder(position);
                    if (folder != null) {
                        imageAdapter.setImages(folder.images);
                        imageAdapter.setSelectedImages(selectedImages);
                    }
                    imageAdapter.setShowCamera(false);
                }
                // The grid scrolls back to the top because its contents have just changed.
                gridView.smoothScrollToPosition(0);
                // The folder name is looked up by row position, so row 0 reports whatever name the
                // adapter gives that row.
                callback.onFolderChanged(folderAdapter.getFolderName(position));
            }
        });
        // Added after the grid so it draws on top, and stays hidden until toggled.
        folderPanel.setVisibility(View.GONE);
        addView(folderPanel);

        folderListView.setBackgroundColor(ResourceUtil.getColor("wallpaper_color"));

        // Created only after the adapters it reports into already exist.
        folderPresenter = new MediaLoader(context, this, this.config);
    }

    /**
     * Shows or hides the folder panel with a 200ms fade of the overlay and a slide of the list
     * down from minus its own height. The callback receives true while the panel is opening.
     */
    public final void toggleFolderPanel() {
        // Skipped only if the views were never created. After construction, both views are always
        // set.
        if (overlayView == null || folderListView == null) {
            return;
        }
        // Only VISIBLE counts as shown. Both GONE, the initial state, and INVISIBLE, the state
        // after hiding, lead to opening.
        boolean needHide = folderPanel.getVisibility() == View.VISIBLE;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(overlayView, "alpha", 0, 1);
        alpha.setDuration(200);

        // The slide uses the list's current height. Before the first layout that height is 0, so
        // the first opening has no visible slide.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(folderListView, "TranslationY", -folderListView.getHeight(), 0);
        translationY.setDuration(200);

        // Hiding plays the same animators backwards. The panel is made invisible only when the
        // slide ends, so it stays on screen during the animation.
        if (needHide) {
            // reverse on an animator that has not started plays it from end to start: the overlay
            // fades from 1 to 0, and the list moves from 0 up to minus its height.
            alpha.reverse();
            translationY.reverse();
            translationY.addListener(new AnimatorListenerAdapter() {
                public final void onAnimationEnd(Animator animation) {
                    folderPanel.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            folderPanel.setVisibility(View.VISIBLE);
            alpha.start();
            translationY.start();
        }

        // true when the panel opens and false when it closes.
        callback.setPreviewEnabled(!needHide);
    }

    public final void onClick(View v) {
        // Only taps on the dimmed overlay close the panel; the list rows have their own handler.
        if (v == overlayView) {
            toggleFolderPanel();
        }
    }

    public final void onImagesLoaded(ArrayList<Image> images) {
        // Loader results replace the grid only while row 0 is selected, so a load finishing late
        // does not overwrite a folder the user picked.
        if (folderAdapter.selectedIndex == 0) {
            // setSelectedImages comes after setImages, so the selection marks apply to the new
            // list.
            imageAdapter.setImages(images);
            imageAdapter.setSelectedImages(selectedImages);
        }
    }

    public final void onAlbumsLoaded(ArrayList<ImageFolder> albums) {
        // Stored even when null or empty. Only the adapter is protected from a null value.
        folders = albums;
        List<ImageFolder> folderList = folders;
        // A null or empty result empties the adapter's current list instead of storing null in it.
        if (folderList != null && folderList.size() > 0) {
            // The adapter now holds the same list object as folders, not a copy.
            folderAdapter.folders = folderList;
        } else {
            folderAdapter.folders.clear();
        }
        // Refreshes the folder list in both cases, so an empty result leaves no stale rows on
        // screen.
        folderAdapter.notifyDataSetChanged();
    }
}
