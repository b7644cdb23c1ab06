/*
 * Walks the pictures of the shared edit result one by one, with index as the cursor. The view
 * shows currentPicture, then saveCurrent renders the drawn view to a JPEG, records its path in
 * editedPaths and advances. editedPaths therefore grows in step with picturePaths, with one entry
 * per picture in the same order.
 */
package com.uc.aloha.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.uc.aloha.PicEditCallback;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.edit.EditResult;
import com.uc.aloha.framework.base.io.file.FileUtils;
import com.uc.aloha.util.file.StorageUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The picture editor's logic: the pictures of the edit result are edited one after the other; each
 * is saved as drawn (the picture with its stickers) and, after the last, the host's edit callback
 * gets the result with the edited files.
 */
public class EditPresenter {
    private final Activity activity;
    private final EditResult editResult;
    /**
     * Position in picturePaths of the picture being edited. It only increases, and currentPicture
     * can be read only while it is below the list size.
     */
    private int index;

    public EditPresenter(Activity activity) {
        this.activity = activity;
        this.editResult = RuntimeHolder.InstanceHolder.getInstance().editResult;
    }

    public String currentPicture() {
        return editResult.picturePaths.get(index);
    }

    /** Saves the drawn picture; answers whether another picture follows. */
    public boolean saveCurrent(View drawn) {
        String path = FileUtils.joinPath(StorageUtils.getDir("edit/"), System.currentTimeMillis() + "_" + index + ".jpg");
        // Sizes of at least 1 keep createBitmap from failing on a view that has not been laid out
        // yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawn.getWidth(), 1), Math.max(drawn.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        drawn.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            editResult.editedPaths.add(path);
        } catch (Exception e) {
            // If writing fails, the original picture's path is recorded instead, so editedPaths
            // still gets exactly one entry for this picture.
            editResult.editedPaths.add(currentPicture());
        } finally {
            bitmap.recycle();
        }
        index++;
        if (index < editResult.picturePaths.size()) {
            return true;
        }
        PicEditCallback callback = RuntimeHolder.InstanceHolder.getInstance().picEditCallback;
        if (callback != null) {
            callback.onEditResult(editResult);
        }
        activity.finish();
        return false;
    }
}
