/*
 * Runs the photo picker's data for one screen. loadFromIntent reads the launch options, then
 * loadFolders runs on a background thread: it queries the device images, groups them into folders,
 * posts them, shows the saved folder through selectFolder and works out how many more images may
 * be picked with refreshSelectedCount. The fields folders, pickerItems and selectedFolderPosition
 * are shared by these steps. The intent flags set first decide both the pick limit and whether
 * submitSelection adds the chosen images to a shop entry or to the plain image list of the current
 * draft.
 */
package com.uc.platform.home.publisher.selector;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.uc.sdk.oaid.permission.PermissionChecker;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.manager.GalleryImageHelper;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.selector.data.FolderData;
import com.uc.platform.home.publisher.selector.data.PickerData;
import com.uc.platform.home.publisher.selector.data.PreviewData;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the photo picker's state for the screen. Each LiveData is created on first access, and
 * values are sent with postValue so that the background folder load can update them. The getters
 * that load reaches are synchronized, so it and the main thread never create two instances.
 */
public class SelectorViewModel extends AndroidViewModel {
  private MutableLiveData<ArrayList<PickerData>> pickerItemsLiveData;
  /**
   * One list instance is reused: selectFolder clears and refills it, then posts this same instance
   * again.
   */
  private ArrayList<PickerData> pickerItems;

  private MutableLiveData<ArrayList<FolderData>> foldersLiveData;
  /**
   * Filled by loadFolders and read by selectFolder; index 0 always holds the recent-items folder
   * that contains every image.
   */
  private ArrayList<FolderData> folders;
  private MutableLiveData<String> folderNameLiveData;
  private MutableLiveData<Boolean> showPickerLiveData;

  private MutableLiveData<String> previewTitleLiveData;
  private MutableLiveData<Boolean> permissionLiveData;
  private MutableLiveData<Boolean> permissionGranted;
  private MutableLiveData<ArrayList<String>> selectedPathsLiveData;
  private MutableLiveData<ArrayList<String>> selectedPathsSnapshotLiveData;
  private MutableLiveData<PreviewData> previewDataLiveData;
  private MutableLiveData<Boolean> previewVisibleLiveData;
  private MutableLiveData<Boolean> previewEnabledLiveData;

  private MutableLiveData<Integer> selectedResultCount;
  private MutableLiveData<ArrayList<String>> resourcePathsLiveData;
  private MutableLiveData<Boolean> folderSelectedLiveData;
  private MutableLiveData<Boolean> emptyState;

  MutableLiveData<Boolean> importEnabledLiveData;
  private MutableLiveData<Integer> maxCountLiveData;
  private MutableLiveData<Boolean> resetLiveData;

  /**
   * Defaults to 0, the recent-items folder, so the first load shows every image.
   */
  private int selectedFolderPosition = 0;

  /**
   * Set only in refreshSelectedCount, from the images already in the draft.
   */
  private int existingResourceCount;
  boolean isPreviewing = false;
  boolean isFromShop = false; // 照片是否从商卡进入
  /**
   * Stays -1 if loadFromIntent gets no intent, which makes refreshSelectedCount skip the draft
   * lookup.
   */
  int fromOuter = -1;
  /**
   * Overwritten from the intent and again by refreshSelectedCount, which replaces it with the
   * remaining room.
   */
  int maxSelectorCount = 9; // 默认最多选9张
  int shopPosition = -1;

  public SelectorViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Created on first call; the field is never reassigned, so every caller gets the same instance.
   */
  public final synchronized MutableLiveData<ArrayList<PickerData>> getPickerItemsLiveData() {
    if (pickerItemsLiveData == null) {
      pickerItemsLiveData = new MutableLiveData<>();
    }
    return pickerItemsLiveData;
  }

  public final synchronized MutableLiveData<ArrayList<FolderData>> getFoldersLiveData() {
    if (foldersLiveData == null) {
      foldersLiveData = new MutableLiveData<>();
    }
    return foldersLiveData;
  }

  public final synchronized MutableLiveData<String> getFolderNameLiveData() {
    if (folderNameLiveData == null) {
      folderNameLiveData = new MutableLiveData<>();
    }
    return folderNameLiveData;
  }

  public final synchronized MutableLiveData<Boolean> getShowPickerLiveData() {
    if (showPickerLiveData == null) {
      showPickerLiveData = new MutableLiveData<>();
    }
    return showPickerLiveData;
  }

  /**
   * Created lazily like the getters above, and also kept for the life of the view model.
   */
  public final MutableLiveData<String> getPreviewTitleLiveData() {
    if (previewTitleLiveData == null) {
      previewTitleLiveData = new MutableLiveData<>();
    }
    return previewTitleLiveData;
  }

  public final MutableLiveData<Boolean> getPermissionLiveData() {
    if (permissionLiveData == null) {
      permissionLiveData = new MutableLiveData<>();
    }
    return permissionLiveData;
  }

  public final MutableLiveData<Boolean> getPermissionGranted() {
    if (permissionGranted == null) {
      permissionGranted = new MutableLiveData<>();
    }
    return permissionGranted;
  }

  public final MutableLiveData<ArrayList<String>> getSelectedPathsLiveData() {
    if (selectedPathsLiveData == null) {
      selectedPathsLiveData = new MutableLiveData<>();
    }
    return selectedPathsLiveData;
  }

  public final MutableLiveData<ArrayList<String>> getSelectedPathsSnapshotLiveData() {
    if (selectedPathsSnapshotLiveData == null) {
      selectedPathsSnapshotLiveData = new MutableLiveData<>();
    }
    return selectedPathsSnapshotLiveData;
  }

  public final MutableLiveData<PreviewData> getPreviewDataLiveData() {
    if (previewDataLiveData == null) {
      previewDataLiveData = new MutableLiveData<>();
    }
    return previewDataLiveData;
  }

  public final MutableLiveData<Boolean> getPreviewVisibleLiveData() {
    if (previewVisibleLiveData == null) {
      previewVisibleLiveData = new MutableLiveData<>();
    }
    return previewVisibleLiveData;
  }

  public final MutableLiveData<Boolean> getPreviewEnabledLiveData() {
    if (previewEnabledLiveData == null) {
      previewEnabledLiveData = new MutableLiveData<>();
    }
    return previewEnabledLiveData;
  }

  public final MutableLiveData<Integer> getSelectedResultCount() {
    if (selectedResultCount == null) {
      selectedResultCount = new MutableLiveData<>();
    }
    return selectedResultCount;
  }

  public final MutableLiveData<ArrayList<String>> getResourcePathsLiveData() {
    if (resourcePathsLiveData == null) {
      resourcePathsLiveData = new MutableLiveData<>();
    }
    return resourcePathsLiveData;
  }

  public final MutableLiveData<Boolean> getFolderSelectedLiveData() {
    if (folderSelectedLiveData == null) {
      folderSelectedLiveData = new MutableLiveData<>();
    }
    return folderSelectedLiveData;
  }

  public final MutableLiveData<Boolean> getEmptyState() {
    if (emptyState == null) {
      emptyState = new MutableLiveData<>();
    }
    return emptyState;
  }

  public final MutableLiveData<Integer> getMaxCountLiveData() {
    if (maxCountLiveData == null) {
      maxCountLiveData = new MutableLiveData<>();
    }
    return maxCountLiveData;
  }

  public final MutableLiveData<Boolean> getResetLiveData() {
    if (resetLiveData == null) {
      resetLiveData = new MutableLiveData<>();
    }
    return resetLiveData;
  }

  /**
   * With a null intent the fields keep their defaults, yet the folder load still starts on the
   * background executor.
   */
  public final void loadFromIntent(@Nullable final Intent intent) {
    if (null != intent) {
      // Only a from-inner value of 6 turns on shop mode; the default -1 for a missing bundle or
      // key turns it off.
      isFromShop = getFromInner(intent) == 6;
      shopPosition = getShopPosition(intent);
      fromOuter = getFromOuter(intent);
      maxSelectorCount = getMaxSelectorCount(intent);
    }

    BackgroundExecutor.execute(this::loadFolders);
  }

  static int getFromInner(@NonNull final Intent intent) {
    final Bundle bundle = intent.getBundleExtra("publisher_bundle");
    if (null != bundle) {
      return bundle.getInt("publisher_from_inner", -1);
    }

    return -1;
  }

  /**
   * Returns 1 whether the bundle is missing or only the key is, so refreshSelectedCount still
   * reads the draft.
   */
  static int getFromOuter(@NonNull final Intent intent) {
    final Bundle bundle = intent.getBundleExtra("publisher_bundle");
    if (null != bundle) {
      return bundle.getInt("publisher_from_out", 1);
    }

    return 1;
  }

  /**
   * A bundle without the key gives 9, but an intent with no bundle at all gives 1.
   */
  static int getMaxSelectorCount(@NonNull final Intent intent) {
    final Bundle bundle = intent.getBundleExtra("publisher_bundle");
    if (null != bundle) {
      return bundle.getInt("max_selector_count", 9);
    }

    return 1;
  }

  static int getShopPosition(@NonNull final Intent intent) {
    final Bundle bundle = intent.getBundleExtra("publisher_bundle");
    if (null != bundle) {
      return bundle.getInt("publisher_shop_position", -1);
    }

    return -1;
  }

  /**
   * The result is posted, so this may run on any thread.
   */
  public final void checkPermissions() {
    final Application context = getApplication();
    /*
     * 三个权限 -- 有一个没有即为未授权
     */
    boolean granted = PermissionChecker.hasPermission(context, Manifest.permission.CAMERA);
    // Each check runs whatever the earlier result, and the flag stays true only if all three
    // permissions are held.
    granted &= PermissionChecker.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    granted &= PermissionChecker.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    getPermissionGranted().postValue(granted);
  }

  /**
   * 选中具体的文件夹
   */
  public final void selectFolder(final int position, final boolean needShow) {
    new StringBuilder("selectFolder: position is ").append(position);
    // Before loadFolders has filled folders this returns at once and leaves selectedFolderPosition
    // unchanged.
    if (null == folders || folders.isEmpty() || position < 0 || position >= folders.size()) {
      return;
    }

    final FolderData folder = folders.get(position);
    if (null == folder) {
      return;
    }

    final ArrayList<PublishOriginResource> resources = folder.getResourceList();
    // A folder with no images leaves the earlier selection, name and picker list as they were.
    if (null == resources || resources.isEmpty()) {
      return;
    }

    // Saved before anything is posted, so a later loadFolders run selects this folder again.
    selectedFolderPosition = position;

    // 通知文件名的变化
    if (null != folders && !folders.isEmpty()) {
      final int size = folders.size();
      final int currentPosition = selectedFolderPosition;
      if (currentPosition >= 0 && currentPosition < size) {
        final FolderData currentFolder = folders.get(currentPosition);
        if (null != currentFolder) {
          final String folderName = currentFolder.getFolderName();
          new StringBuilder("notifyFolderName: folderName is ").append(folderName);
          // An empty name is not posted, so observers keep showing the previous folder name.
          if (!TextUtils.isEmpty(folderName)) {
            getFolderNameLiveData().postValue(folderName);
          }
        }
      }
    }

    if (!resources.isEmpty()) {
      final ArrayList<PickerData> items =
          GalleryImageHelper.InstanceHolder.getInstance().toPickerData(resources);
      // If conversion yields nothing, the previous picker list is kept and posted again below.
      if (!items.isEmpty()) {
        if (null == this.pickerItems) {
          pickerItems = new ArrayList<>();
        }

        pickerItems.clear();
        pickerItems.addAll(items);
      }
    }

    if (null != pickerItems && !pickerItems.isEmpty()) {
      getPickerItemsLiveData().postValue(pickerItems);
    }

    // loadFolders passes false, so the first load fills the grid without opening the picker.
    if (needShow) {
      getShowPickerLiveData().postValue(true);
    }
  }

  public final void submitSelection(@Nullable final ArrayList<PickerData> selectedItems,
      final int selectedCount) {
    final ArrayList<PickerData> items;
    // A null selection becomes an empty list, which is still converted and added to the draft.
    if (null == selectedItems) {
      items = new ArrayList<>();
    } else {
      items = selectedItems;
    }

    // Starts a "normal" publish if none is open, so the resources below have a draft to go into.
    if (TextUtils.isEmpty(DraftKeys.getInstance().publishKey)) {
      DraftKeys.getInstance().beginPublish("normal");
    }

    final ArrayList<PublishOriginResource> resources =
        GalleryImageHelper.InstanceHolder.getInstance().toOriginResources(items);
    // Shop mode adds the images to the shop entry at shopPosition; otherwise they go to the
    // draft's image list.
    if (isFromShop) {
      DraftKeys.getInstance().addShopImageResources(resources, shopPosition);
    } else {
      DraftKeys.getInstance().addImageResources(resources);
    }

    // Posts the count the caller passed, not the size of the list added above.
    getSelectedResultCount().postValue(selectedCount);
  }

  /**
   * Works out how many more images may be picked, from the draft. It runs only when fromOuter is
   * 1; otherwise the limit read from the intent is posted unchanged.
   */
  void refreshSelectedCount() {
    if (fromOuter == 1) {
      final ArrayList<String> resourcePaths = new ArrayList<>();
      final PublisherModel currentModel = DraftKeys.getInstance().getCurrentModel();
      final ArrayList<PublisherImageResourceModel> userSelectedResources;
      if (isFromShop) {
        final ArrayList<PublisherChecklistShopModel> shopModels =
            currentModel.getChecklistModel().getShopModels();
        final int size = shopModels.size();
        // An out-of-range shop position returns early, so neither the max count nor the resource
        // paths are posted.
        if (shopPosition < 0 || shopPosition >= size) {
          return;
        }

        final PublisherChecklistShopModel model = shopModels.get(shopPosition);
        userSelectedResources = model.getImageResourceModels();
      } else {
        userSelectedResources = currentModel.getImageResources();
      }

      // The paths are gathered only to count them.
      for (PublisherImageResourceModel model : userSelectedResources) {
        resourcePaths.add(model.getResource().getPath());
      }

      existingResourceCount = resourcePaths.size();
      // Example: a plain draft with 3 images gives 9 - 3 = 6; a shop entry with 2 images gives 6 -
      // 2 = 4.
      maxSelectorCount = isFromShop ? 6 - existingResourceCount : 9 - existingResourceCount;
    }

    getMaxCountLiveData().postValue(maxSelectorCount);
    // Observers of resource paths always get a new empty list, not the paths gathered above.
    getResourcePathsLiveData().postValue(new ArrayList<>());
  }

  /**
   * Builds the folder list from the device images, then re-selects the saved folder and refreshes
   * the pick limit. It must run off the main thread, and loadFromIntent schedules it that way.
   */
  @WorkerThread
  void loadFolders() {
    ArrayList<PublishOriginResource> resources =
        GalleryImageHelper.InstanceHolder.getInstance().queryImages(getApplication());
    // With no images it returns before selectFolder and refreshSelectedCount, so no folders and no
    // max count are posted.
    if (resources.isEmpty()) {
      return;
    }

    // 倒序
    Collections.reverse(resources);

    // Every folder is built from this reversed list, so each folder keeps the reversed order.
    if (!resources.isEmpty()) {
      final GalleryImageHelper helper = GalleryImageHelper.InstanceHolder.getInstance();
      final Context context = getApplication();
      final ArrayList<FolderData> items = new ArrayList<>();
      // The recent-items folder holds the whole list and is added first, so it sits at index 0.
      if (!resources.isEmpty()) {
        // 第一个文件夹为全部最近项目
        items.add(new FolderData(context.getResources()
            .getString(R.string.publisher_selector_folder_recent_projects), resources));
        for (PublishOriginResource resource : resources) {
          if (null != resource) {
            final String path = resource.getPath();
            if (!TextUtils.isEmpty(path)) {
              // 按所在目录名归类
              String[] segments;
              String parentName;
              // Example: "/storage/DCIM/Camera/a.jpg" splits into five parts, and the last but
              // one, "Camera", names the folder. A path with no separator gives one part and null.
              // "/a.jpg" gives an empty name. In both cases the image shows only in the
              // recent-items folder.
              if (!TextUtils.isEmpty(path) && (segments = path.split(File.separator)).length >= 2) {
                parentName = segments[segments.length - 2];
              } else {
                parentName = null;
              }

              if (!TextUtils.isEmpty(parentName)) {
                // The image is added to the folder that the helper finds or creates for this
                // directory name in items.
                helper.findOrCreateFolder(parentName, items).addResource(resource);
              }
            }
          }
        }
      }

      // items always holds at least the recent-items folder here, so folders is replaced on every
      // run that gets this far.
      if (!items.isEmpty()) {
        if (null == this.folders) {
          folders = new ArrayList<>();
        }

        folders.clear();
        folders.addAll(items);
      }
    }

    if (null != folders && !folders.isEmpty()) {
      getFoldersLiveData().postValue(folders);
    }

    // Uses the saved position; if it no longer fits the new list, selectFolder returns and changes
    // nothing.
    selectFolder(selectedFolderPosition, false);
    // Runs after the selection, so the max count is posted once the folders are known.
    refreshSelectedCount();
  }

  /**
   * Source retention drops this annotation at compile time, so it cannot be read at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface JumpType {}
}
