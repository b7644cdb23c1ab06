/*
 * Lazily created singleton that drives the Lamy windows inside LamyActivity. It opens the
 * selector, the preview gallery, the image editor and the video player as windows on the window
 * manager. It returns chosen images to the ImageSelectCallback set by LamyLauncher, then finishes
 * the activity. Camera capture is posted to the UI executor, which records tempFilePath, and
 * LamyActivity's onActivityResult completes it. The instance keeps imageSelector, selectCallback
 * and tempFilePath between calls, and LamyActivity and LamyLauncher read and set these
 * package-private fields directly.
 */
package com.uc.lamy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.uc.framework.AbstractWindow;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.BaseEnv;
import com.uc.lamy.base.AppContext;
import com.uc.lamy.callback.FilterWindow;
import com.uc.lamy.callback.SelectCallBack;
import com.uc.lamy.gallery.GalleryCallback;
import com.uc.lamy.gallery.LMGalleryItem;
import com.uc.lamy.grid.GridEditController;
import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.overlay.PreviewLayer;
import com.uc.lamy.selector.ImageSelectorView;
import com.uc.lamy.selector.ImageSelectorWindow;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.UiExecutor;
import com.uc.util.base.text.NumberParser;

import java.io.File;
import java.util.ArrayList;

public final class LamyController extends AbstractController implements SelectCallBack, ImageSelectorView {

    ImageSelectCallback    selectCallback;

    private GalleryWindow  galleryWindow;

    ImageSelectorWindow    imageSelector;

    private GridEditController    imageEditor;

    private FilterWindow   imageEditWindow;

    private PreviewLayer   videoWindow;

    String                 tempFilePath;

    private static LamyController instance;

    public LamyController() {
        super(null);
    }

    public static LamyController getInstance() {
        if (instance == null) {
            instance = new LamyController();
        }
        return instance;
    }

    @Override
    public final void setEnvironment(BaseEnv baseEnv) {
        if (baseEnv == null) {
            return;
        }
        // A null environment is ignored and the current one kept; otherwise mEnvironment is
        // cleared before the superclass setter runs.
        mEnvironment = null;
        super.setEnvironment(baseEnv);
    }

    @Override
    public final void openPreview(int selectMode, int index, ArrayList<Image> images) {
        if (images == null) {
            return;
        }
        
        // Only the item at index decides the route: a Video there means no gallery opens. An index
        // past the end skips this check and builds the gallery from the whole list.
        if (images.size() > index) {
            Image image = images.get(index);
            if (image instanceof Video) {
                final Context context = mContext;
                UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;
                if (uiExecutor != null) {
                    LamyController controller = getInstance();
                    String videoPath = image.path;
                    // Repeated quick taps are dropped by the fast-click guard, and nothing opens
                    // when no UI executor is registered.
                    if (!ViewUtils.isFastClick()) {
                        // 已在LamyActivity中则直接打开视频窗口,否则启动新的LamyActivity
                        if (controller.mContext instanceof LamyActivity
                                && !((LamyActivity) controller.mContext).isFinishing()) {
                            controller.showVideo(videoPath);
                            return;
                        }
                        // Otherwise a new LamyActivity is started with win_type 204, so its
                        // onCreate calls showVideo with this path.
                        Intent intent = new Intent(AppContext.mContext, LamyActivity.class);
                        intent.putExtra("win_type", 204);
                        intent.putExtra("videoPath", videoPath);
                        context.startActivity(intent);
                    }
                }
                return;
            }
        }
        galleryWindow = new GalleryWindow(mContext, this);
        ArrayList<LMGalleryItem> items = new ArrayList<>();
        for (Image img : images) {
            LMGalleryItem.Type type = img.isAnimate() ? LMGalleryItem.Type.GIF : LMGalleryItem.Type.IMAGE;
            LMGalleryItem item = new LMGalleryItem("file://" + img.path, type, img);
            // In single mode with a selector open, each item starts selected when ImageSelection
            // already holds its image.
            if (selectMode == LamyConstants.MODE_SINGLE && imageSelector != null) {
                ImageSelection selection = ImageSelection.getInstance();
                item.selected = selection.selectedImages != null && selection.selectedImages.contains(img);
            }
            items.add(item);
        }
        // The flag passed on is true only for MODE_SINGLE, so only that mode shows the finish
        // count when the gallery opens.
        galleryWindow.setItems(items, index, selectMode == LamyConstants.MODE_SINGLE);
        galleryWindow.setGallerySelectCallback(new GalleryCallback() {

            @Override
            public final boolean onSelect(LMGalleryItem item) {
                // A selection change refreshes the selector's grid; GalleryWindow ignores this
                // return value.
                imageSelector.refreshAdapter();
                return false;
            }

            @Override
            public final void onDeselect(LMGalleryItem item) {
                imageSelector.refreshAdapter();
            }

            @Override
            public final void onSelectionChanged(ArrayList<Image> images) {
                // Confirming in the gallery ends the flow through showImages.
                showImages(images);
            }
        });
        showWindow(galleryWindow);
    }

    public final void showSelector(LamyImageSelectorConfig selectorConfig) {
        imageSelector = new ImageSelectorWindow(mContext, this, selectorConfig);
        showWindow(imageSelector);
        // The config is stored in the shared ImageSelection after the selector window is shown.
        ImageSelection.getInstance().selectorConfig = selectorConfig;
    }

    @Override
    public final void showImages(ArrayList<Image> images) {
        // A null list does nothing; otherwise the images go to the editor if one exists, then to
        // the caller's callback, and then the activity finishes.
        if (images == null) {
            return;
        }
        if (imageEditor != null) {
            imageEditor.setImageData(images);
        }
        if (selectCallback != null) {
            selectCallback.onImagesSelected(images);
        }
        closeActivity();
    }

    @Override
    public final void setLoading(final boolean isVideo) {
        Context context = this.mContext;
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // Builds a video or photo capture intent whose output file lives under
                // Pictures/Lamy/Temp and is named by the current time in milliseconds plus .mp4 or
                // .jpg.
                Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
                String suffix = isVideo ? ".mp4" : ".jpg";
                File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/Lamy/Temp/");
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String fileName = System.currentTimeMillis() + suffix;
                File file = new File(dirFile, fileName);
                // The path is recorded before launch so onActivityResult can add or delete the
                // file.
                tempFilePath = file.getPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;

                // Any exception from the launch, including mContext not being an Activity, is
                // caught and ignored, and tempFilePath stays set.
                try {
                    ((Activity) mContext).startActivityForResult(intent, 101);
                } catch (Exception e) {
                }
            }
        };
        UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;
        // No capture starts when no UI executor is registered.
        if (uiExecutor != null) {
            uiExecutor.post(runnable);
        }
    }

    private void closeActivity() {
        if (mContext instanceof LamyActivity) {
            ((LamyActivity) mContext).finish();
        }
    }

    @Override
    public final void onWindowExitEvent(boolean z) {
        // Exiting the root window finishes the whole activity instead of popping a window.
        if (getCurrentWindow() == mWindowMgr.getCurrentRootWindow()) {
            closeActivity();
        } else {
            super.onWindowExitEvent(z);
        }
    }

    private void showWindow(AbstractWindow window) {
        // The first window starts a new stack with swipe-back off, since nothing lies beneath it;
        // later windows are pushed unless they are already on top.
        if (mWindowMgr.getWindowStackCount() == 0) {
            window.setEnableSwipeGesture(false);
            mWindowMgr.createWindowStack(window);
        } else if (window != mWindowMgr.getCurrentWindow()) {
            mWindowMgr.pushWindow(window, true);
        }
    }

    /**
     * 显示图片编辑页面
     */
    public final void showImageEditor(Image image) {
        imageEditWindow = new FilterWindow(mContext, this);
        imageEditWindow.setImageData(image);
        showWindow(imageEditWindow);
    }

    /**
     * Lamy单图选图回调
     * @param image 选中的图片对象
     */
    @Override
    public final void onImageSelected(Image image) {
        if (imageEditor != null) {
            // With an editor open, existing images whose originPath matches the new image are
            // overwritten from it and the list is set again; an empty or null list is replaced by
            // one holding just the new image.
            if (imageEditor.adapter.images != null && imageEditor.adapter.images.size() != 0) {
                for (Image img : imageEditor.adapter.images) {
                    if (NumberParser.equals(img.originPath, image.originPath)) {
                        // 原始路径相同则用新的图片数据覆盖
                        img.cloneFrom(image);
                    }
                }
                imageEditor.setImageData(imageEditor.adapter.images);
            } else {
                ArrayList<Image> images = new ArrayList<>();
                images.add(image);
                imageEditor.setImageData(images);
            }

        }
        if (selectCallback != null) {
            // With an editor, the callback gets the editor's list; without one, it gets a
            // one-element list holding the new image.
            ArrayList<Image> selected = imageEditor != null ? imageEditor.adapter.images : new ArrayList<Image>();
            if (imageEditor == null) {
                selected.add(image);
            }
            selectCallback.onImagesSelected(selected);
        }
        closeActivity();
    }

    public final void showVideo(String videoPath) {
        // The video player window is built for the given path and shown like any other window.
        videoWindow = new PreviewLayer(mContext, this, videoPath);
        showWindow(videoWindow);
    }
}
