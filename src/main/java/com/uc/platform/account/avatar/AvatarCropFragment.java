/*
 * Hosts an image-clip view that crops a chosen picture into an avatar and passes the result to an
 * AvatarCropCallback. Image source and clip origin may be set before or after the view exists.
 * They are stored in fields and either forwarded at once to a live IImageClip or applied when
 * createView builds one. Cancel and confirm both notify the callback, if one is set, and then
 * finish the host activity.
 */
package com.uc.platform.account.avatar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uc.platform.account.AccountEntryActivity;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.ui.IImageClip;
import com.uc.platform.service.module.ui.IImageClipService;

public class AvatarCropFragment extends BaseFragment<CropPresenter> implements CropView,
        IImageClip.ImageClipCallback {
    IImageClip imageClip;
    public AvatarCropCallback cropCallback;
    private int clipFrom;
    private String imageName;
    private String imagePath;

    /**
     * Asks the content resolver for the image's data column and reads the first row. A null
     * context, resolver or cursor, a missing column, an empty cursor or any other exception all
     * fall back to uri.getPath(). closeQuietly runs in finally on every path, including the early
     * returns.
     */
    private static String getPathFromUri(Uri uri) {
        String path;
        final Context context = com.uc.util.base.context.AppContextHolder.getAppContext();
        Cursor cursor = null;
        try {
            final String[] projection = new String[]{MediaStore.Images.Media.DATA};
            if (context == null) {
                return uri.getPath();
            }
            final ContentResolver cr = context.getContentResolver();
            if (cr == null) {
                return uri.getPath();
            }
            cursor = cr.query(uri, projection, null, null, null);
            if (cursor != null) {
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            } else {
                path = uri.getPath();
            }
        } catch (Exception e) {
            path = uri.getPath();
        } finally {
            com.uc.common.util.b.CursorUtils.closeQuietly(cursor);
        }
        return path;
    }

    /**
     * The path is resolved now but reaches the clip view at once only if createView has already
     * run; otherwise createView applies it later.
     */
    public final void setImageSource(Uri uri, String img_name) {
        imagePath = getPathFromUri(uri);
        imageName = img_name;
        if (imageClip != null) {
            imageClip.setImagePath(imagePath, imageName);
        }
    }

    /**
     * Same deferred pattern as setImageSource: the value is stored and pushed to the clip view
     * only once that view exists.
     */
    public final void setClipFrom(int i) {
        clipFrom = i;
        if (imageClip != null) {
            imageClip.setImageClipFrom(clipFrom);
        }
    }

    @Override
    public final Class getHostClass() {
        return AccountEntryActivity.class;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        imageClip =
                ServiceLocator.getInstance().getService(IImageClipService.class).create(getActivity());
        imageClip.setImageClipCallback(this);
        // The stored path is applied only when both path and name are non-empty, while clipFrom is
        // always applied, so an unset value passes its default of 0.
        if (!TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(imageName)) {
            imageClip.setImagePath(imagePath, imageName);
        }
        imageClip.setImageClipFrom(clipFrom);
        return imageClip.getView();
    }

    @Override
    public final boolean isStandalone() {
        // When the fragment arguments carry isForceLogin as true, the whole app is exited and true
        // is returned; otherwise the result is false.
        if (getFragmentArgs().getBoolean("isForceLogin")) {
            AppContext.getInstance().exitApp();
            return true;
        }
        return false;
    }

    @Override
    public void onCancel() {
        if (cropCallback != null) {
            cropCallback.onCancelled();
        }
        // The activity finishes even with no callback set, so the screen closes and the result
        // goes nowhere.
        getActivity().finish();
    }

    @Override
    public void onConfirm(Bitmap bitmap, String contentUrl, int clipFrom) {
        if (cropCallback != null) {
            cropCallback.onConfirmed(contentUrl, bitmap);
        }
        getActivity().finish();
    }
}
