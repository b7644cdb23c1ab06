/*
 * Static helpers for the picture picker. queryImages reads image rows from the external MediaStore
 * into PublishOriginResource objects, and toPickerData wraps these as picker items behind a camera
 * entry. toOriginResources turns selected items back into resource copies, and findOrCreateFolder
 * looks up or adds a folder entry by name.
 */
package com.uc.platform.home.publisher.manager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.selector.data.FolderData;
import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.common.util.b.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class GalleryImageHelper {

    private GalleryImageHelper() {

    }

    /**
     * 查询图片
     */
    @NonNull
    public static ArrayList<PublishOriginResource> queryImages(@NonNull Context context) {
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        // 扫描图片
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted by date added with no direction given, so SQL applies ascending order, oldest
        // first.
        String order = MediaStore.Images.Media.DATE_ADDED;
        String[] projects1 = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE
        };
        Cursor query = context.getContentResolver().query(mImageUri, projects1, null, null, order);
        // A null cursor yields an empty list.
        if (query != null) {
            while (query.moveToNext()) {
                try {
                    long size = query.getLong(query.getColumnIndex(MediaStore.MediaColumns.SIZE));
                    // Rows reporting zero bytes are skipped.
                    if (size == 0L) continue;
                    long id = query.getLong(query.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                    String displayName = query.getString(query.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    long dateAdded = query.getLong(query.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    String mimetype = query.getString(query.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    // The content URI is built from the row id; for example, id 42 gives the
                    // external images URI with /42 appended.
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                            .appendPath(String.valueOf(id)).build();
                    PublishOriginResource resource = new PublishOriginResource(
                            path, displayName, dateAdded, mimetype, uri);
                    resources.add(resource);
                } catch (Exception e) {
                    // A row that fails to read is logged and skipped, and the scan continues with
                    // the next row.
                    e.printStackTrace();
                }
            }
            query.close();
        }
        return resources;
    }

    /**
     * 转换图片数据
     */
    @NonNull
    public static ArrayList<PickerData> toPickerData(@NonNull ArrayList<PublishOriginResource> list) {
        ArrayList<PickerData> items = new ArrayList<>();
        // An empty input gives an empty list with no camera entry. Otherwise the camera entry sits
        // at index 0, so two resources give three items.
        if (list.isEmpty()) return items;
        PickerData cameraPickerData = new PickerData(PickerData.TYPE_CAMERA, null);
        items.add(cameraPickerData);
        for (PublishOriginResource resource : list) {
            items.add(new PickerData(PickerData.TYPE_RESOURCE, resource));
        }
        return items;
    }

    /**
     * 转换原始图片
     */
    @NonNull
    public static ArrayList<PublishOriginResource> toOriginResources(@NonNull ArrayList<PickerData> items) {
        ArrayList<PublishOriginResource> resources = new ArrayList<>();
        // Mutates the input: entries that are null, lack a resource, have an empty path or point
        // to a missing file are removed from items. The caller's list thus shrinks to exactly the
        // entries whose copies are returned.
        Iterator<PickerData> it = items.iterator();
        while (it.hasNext()) {
            PickerData pickerData = it.next();
            if (pickerData == null) {
                it.remove();
                continue;
            }
            PublishOriginResource resource = pickerData.getResource();
            if (resource == null) {
                it.remove();
                continue;
            }
            String path = resource.getPath();
            if (TextUtils.isEmpty(path)) {
                it.remove();
                continue;
            }
            if (!FileUtils.exists(path)) {
                it.remove();
                continue;
            }
            //返回资源的副本
            resources.add(resource.clone());
        }
        return resources;
    }


    @NonNull
    public static FolderData findOrCreateFolder(@Nullable String folderName, @NonNull ArrayList<FolderData> folderList) {
        // Names are compared with TextUtils.equals, so a null name finds a folder whose name is
        // null. When none matches, a new folder is appended to folderList itself and returned.
        for (FolderData folderData : folderList) {
            if (folderData == null) continue;
            if (!TextUtils.equals(folderName, folderData.getFolderName())) continue;
            return folderData;
        }
        FolderData folderData = new FolderData(folderName);
        folderList.add(folderData);
        return folderData;
    }

    /**
     * Holds one lazily created instance, which getInstance returns.
     */
    public static final class InstanceHolder {
        private static final GalleryImageHelper INSTANCE = new GalleryImageHelper();

        public static GalleryImageHelper getInstance() {
            return INSTANCE;
        }
    }

}
