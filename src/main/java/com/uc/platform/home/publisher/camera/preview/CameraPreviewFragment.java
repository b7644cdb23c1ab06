/*
 * Runs a camera photo-capture screen: it inflates the preview layout, opens the camera through a
 * PreviewController and registers itself as the frame processor of the preview's render, so
 * preview frames pass through process(), where a lookup-table filter built from the chosen filter
 * image is applied. Filter choices arrive as fragment results, are stored on the PreviewViewModel
 * and come back through LiveData observers that move the pager, load the bitmap and briefly show
 * the filter name. Ratio, permission, export and close events follow the same pattern: a click or
 * lifecycle step posts a value and an observer reacts. The filter bitmap, path, degree and load
 * flag are shared between applyFilter() and process(), which share this object's lock only through
 * releaseFilterBitmap().
 */
package com.uc.platform.home.publisher.camera.preview;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.uc.sdk.oaid.permission.PermissionChecker;
import com.bririlin.quamera.camera.session.CameraSelector;
import com.bririlin.quamera.camera.session.IUserCameraSession;
import com.bririlin.quamera.render.CameraRender;
import com.bririlin.quamera.render.detector.DetectorStats;
import com.bririlin.quamera.render.expansion.FrameProcessor;
import com.bririlin.quamera.render.photo.ExportPhoto;
import com.bririlin.quamera.render.texture.TextureInfo;
import com.bririlin.quamera.render.view.CameraVideoView;
import com.bririlin.quaramera.image.CameraSource;
import com.bririlin.quaramera.image.Filter;
import com.bririlin.quaramera.image.FilterGroup;
import com.bririlin.quaramera.image.ImageSource;
import com.bririlin.quaramera.jni.QuarameraNative;
import com.bririlin.quaramera.render.RenderPass;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.camera.filter.FilterNameAdapter;
import com.uc.platform.home.publisher.camera.preview.adapter.PreviewController;
import com.uc.platform.home.publisher.camera.preview.adapter.PreviewRenderer;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.editor.filter.FilterFragment;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DrawableUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraPreviewFragment extends JsonSerializableBase implements FrameProcessor {

    private ConstraintLayout rootLayout;
    private ImageView topBackground;
    private ImageView ratioButton;
    private ImageView closeButton;
    private CameraVideoView previewView;
    private ViewPager2 filterPager;
    private TextView filterNameText;
    private ImageView bottomBackground;
    private ImageView switchButton;
    private ImageView takePhotoButton;
    private ImageView filterButton;

    /**
     * Created in onViewCreated, so it is null during onCreateView; onResume and every click
     * handler rely on it being set.
     */
    private PreviewViewModel viewModel;
    private FilterNameAdapter filterAdapter;
    /**
     * Created in onCreateView; onPause and onDestroy stop its preview, and onSwitchClick reads and
     * replaces its facing and session.
     */
    private PreviewController cameraController;
    private PreviewRenderer renderer;

    // Filter function
    private FilterFragment filterFragment;
    /**
     * Wraps filterBitmap and is built lazily by the first process() call that has a bitmap; being
     * non-null marks the filter graph as built, and onDestroyView releases it and sets it back to
     * null.
     */
    private ImageSource lutFilter;
    /**
     * Created together with lutFilter; process() sets its "step" property from filterDegree on
     * every filtered frame.
     */
    private Filter filterEffect;
    /**
     * Decoded lookup image for the current filter; process() returns frames unfiltered while it is
     * null or recycled.
     */
    private Bitmap filterBitmap;
    /**
     * Path of the bitmap now held; loadFilterBitmap sets it only after a decode succeeds, and
     * applyFilter compares against it to skip reloading the same image.
     */
    private String filterPath;
    /**
     * Starts at 1 and changes only when a FilterData with a non-empty path carries a different
     * degree.
     */
    private float filterDegree = 1f;
    /**
     * Raised by applyFilter before a new image is loaded; process() then pushes the new bitmap
     * into the existing lutFilter once and clears it.
     */
    private boolean bitmapLoaded;
    /**
     * Last applied FilterData, compared by toString() to skip repeats; while null, the first
     * filter is applied without sending the switch statistic.
     */
    private FilterData filterData;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    /**
     * Computed on the first showFilterPanel call while it is still 0, then reused by every later
     * show.
     */
    private int slideOffset;
    /**
     * Reused bundle for the filter index result, so each page change overwrites the same key.
     */
    Bundle resultArgs;

    /**
     * Both are created lazily in applyFilter and dropped in onDestroyView after the pending hide
     * is removed.
     */
    private Runnable hideNameTask;
    private Handler uiHandler;

    // 当前设备朝向
    private int mOrientation;

    // 控制拍摄图片尺寸比例的标识
    private int ratioMode = 4;

    /**
     * Builds the view tree, wires the listeners and starts the camera; if inflation yields nothing
     * it returns null before any field is set.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.publisher_camera_fragment_layout, null);
        if (content == null) {
            return null;
        }
        rootLayout = content.findViewById(R.id.cl_publisher_camera_root);
        // Enabling CHANGING lets the size changes that applyRatio makes to the top and bottom bars
        // animate instead of jumping.
        rootLayout.setLayoutTransition(new LayoutTransition());
        rootLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // top panel of root
        topBackground = content.findViewById(R.id.iv_publisher_camera_top_bg);
        ratioButton = content.findViewById(R.id.iv_publisher_camera_ratio);
        closeButton = content.findViewById(R.id.iv_publisher_camera_close);
        previewView = content.findViewById(R.id.view_publisher_camera_preview);

        // bottom panel of root
        filterPager = content.findViewById(R.id.vp_publisher_camera_filter);
        filterNameText = content.findViewById(R.id.tv_publisher_camera_filter_name);
        bottomBackground = content.findViewById(R.id.iv_publisher_camera_bottom_bg);
        switchButton = content.findViewById(R.id.iv_publisher_camera_switch);
        takePhotoButton = content.findViewById(R.id.iv_publisher_camera_take_photo);
        filterButton = content.findViewById(R.id.iv_publisher_camera_filter);

        final Drawable drawable = DrawableUtils
            .getTintedDrawable(getResources(), R.color.white,
                R.drawable.publisher_camera_close_svg, null);
        closeButton.setImageDrawable(drawable);

        // 初始化filter ViewPager
        filterAdapter = new FilterNameAdapter();
        filterPager.setAdapter(filterAdapter);
        // Each page selection is published to the parent fragment manager under the filter index
        // key, for any listener registered on that key.
        filterPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (resultArgs == null) {
                    resultArgs = new Bundle();
                }
                resultArgs.putInt("filter_index_key", position);
                getParentFragmentManager().setFragmentResult("filter_index_request_key", resultArgs);
            }
        });
        // disable over-scroll and item animations of the pager's inner RecyclerView
        View child = filterPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ((RecyclerView) child).setItemAnimator(null);
        }

        // click listeners
        ratioButton.setOnClickListener(this::onRatioClick);
        closeButton.setOnClickListener(this::onCloseClick);
        switchButton.setOnClickListener(this::onSwitchClick);
        // onTakePhotoClick disables the button, and only jumpToResult with -1 enables it again.
        takePhotoButton.setOnClickListener(new ThrottledClickListener(this::onTakePhotoClick));
        filterButton.setOnClickListener(this::onFilterClick);

        cameraController = new PreviewController(requireContext());
        // The controller needs the view before openCamera is called below.
        cameraController.videoView = previewView;

        // set up renderer, run init now if ready or queue it
        renderer = new PreviewRenderer();
        Runnable initTask = this::initRenderer;
        if (renderer.surfaceReady) {
            initTask.run();
        } else {
            renderer.pendingTasks.add(initTask);
        }

        // 注册帧数据服务
        CameraRender render = previewView.getRender();
        DetectorStats.Builder builder = new DetectorStats.Builder(requireContext());
        // 设置帧数据处理器
        builder.frameProcessor = this;
        render.detectorStats = builder.build();

        // 开启预览
        cameraController.openCamera(cameraController.cameraFacing);

        // 监听back键
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    requireActivity().finish();
                }
            });
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment; all observers use the view lifecycle, so they stop when the
        // view is destroyed.
        viewModel = new ViewModelProvider(this).get(PreviewViewModel.class);
        viewModel.getFilterNamesLiveData().observe(getViewLifecycleOwner(), this::updateFilterNames);
        viewModel.getSelectedIndexLiveData().observe(getViewLifecycleOwner(), this::selectFilter);
        viewModel.getFilterDataLiveData().observe(getViewLifecycleOwner(), this::applyFilter);
        viewModel.getBooleanLiveData().observe(getViewLifecycleOwner(), this::handleCameraPermission);
        viewModel.getExportResultLiveData().observe(getViewLifecycleOwner(), this::jumpToResult);
        viewModel.getRatioTypeLiveData().observe(getViewLifecycleOwner(), this::applyRatio);
        viewModel.getDoneLiveData().observe(getViewLifecycleOwner(), this::closeIfAllowed);
        Intent intent = requireActivity().getIntent();
        if (intent != null) {
            viewModel.shopPosition = PreviewViewModel.getShopPosition(intent);
            viewModel.fromOut = PreviewViewModel.getFromOut(intent);
        }
        // Both keys are handled by onFragmentResult, which tells them apart by the request key.
        getParentFragmentManager()
            .setFragmentResultListener("filter_name_list_request_key", getViewLifecycleOwner(), this::onFragmentResult);
        getParentFragmentManager()
            .setFragmentResultListener("filter_data_request_key", getViewLifecycleOwner(), this::onFragmentResult);

        // 用户一进来默认点击切换滤镜栏
        takePhotoButton.post(this::showFilterPanel);
    }

    // 设备朝向变化时调整控件
    @Override
    public final void onTypeSet(int orientation) {
        // The stored orientation changes even for 180, but 180 itself rotates nothing and leaves
        // the ratio icon unchanged.
        super.onTypeSet(orientation);
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (orientation != 180) {

                if (filterFragment != null) {
                    filterFragment.onTypeSet(orientation);
                }
                //  按钮旋转
                filterNameText.setRotation(360 - orientation);
                switchButton.setRotation(360 - mOrientation);
                ratioButton.setRotation(360 - mOrientation);

                //          根据方向设置拍摄比例选择drawable
                if (ratioMode != 2) {
                    int id = R.drawable.publisher_camera_ratio_3_4_svg;
                    if (mOrientation != 0) {
                        id = R.drawable.publisher_camera_ratio_4_3_svg;
                    }
                    ratioButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), id, null));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume; posting false makes handleCameraPermission finish the activity.
        boolean granted = PermissionChecker.hasPermission(viewModel.getApplication(), "android.permission.CAMERA");
        viewModel.getBooleanLiveData().postValue(granted);
        cameraController.running = true;

        cameraController.logCameraOpenTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 暂停预览
        cameraController.stopPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Animators, the pending name-hide task, the bitmap and the native filter objects are all
        // tied to this view and are released here so none of them outlive it.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (uiHandler != null && hideNameTask != null) {
            uiHandler.removeCallbacks(hideNameTask);
            uiHandler = null;
            hideNameTask = null;
        }
        releaseFilterBitmap();
        if (filterEffect != null) {
            filterEffect.destroy();
        }
        if (lutFilter != null) {
            // Setting lutFilter back to null makes a later process() call rebuild the filter graph
            // from scratch.
            lutFilter.release();
            lutFilter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The preview is stopped again here as well as in onPause.
        cameraController.stopPreview();
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GL surface callbacks go to the renderer only after onCreateView has created it.
        if (renderer != null) {
            renderer.onSurfaceCreated(gl, config);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        if (renderer != null) {
            renderer.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public final void onRelease() {
        if (renderer != null) {
            renderer.onRelease();
        }
    }

    /**
     * Queued in onCreateView until the renderer's surface is ready, or run at once if it already
     * is.
     */
    private void initRenderer() {
        renderer.renderer.doInit();
    }

    /**
     * Receives the snapshot from takeSnapshot, which may be null; the export outcome comes back
     * through the export result LiveData to jumpToResult.
     */
    private void savePhoto(@Nullable ExportPhoto photo) {
        viewModel.exportPhoto(photo, mOrientation);
    }

    /**
     * filter panel
     */
    private void hideFilterPanel() {
        // Animates from the current values back to translation 0 and scale 1, reversing
        // showFilterPanel, and restores the filter icon.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
        }

        hideAnimator.play(ObjectAnimator.ofFloat(takePhotoButton, View.TRANSLATION_Y, takePhotoButton.getTranslationY(), 0))
            .with(ObjectAnimator.ofFloat(takePhotoButton, View.SCALE_X, takePhotoButton.getScaleX(), 1.0f))
            .with(ObjectAnimator.ofFloat(takePhotoButton, View.SCALE_Y, takePhotoButton.getScaleY(), 1.0f))
            .with(ObjectAnimator.ofFloat(switchButton, View.TRANSLATION_Y, switchButton.getTranslationY(), 0))
            .with(ObjectAnimator.ofFloat(filterButton, View.TRANSLATION_Y, switchButton.getTranslationY(), 0));
        hideAnimator.start();

        filterButton.setImageResource(R.drawable.publisher_camera_filter_svg);
    }

    /**
     * set callbacks
     */
    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // Handles results sent by the filter panel; the name list is stored even when empty but
        // posted to observers only when it has entries.
        switch (requestKey) {
            case "filter_name_list_request_key":
                viewModel.filterNames = result.getStringArrayList("filter_name_list_key");
                if (viewModel.filterNames != null && !viewModel.filterNames.isEmpty()) {
                    viewModel.getFilterNamesLiveData().postValue(viewModel.filterNames);
                }
                break;
            case "filter_data_request_key":
                // Besides applying the filter, the matching pager page is selected by name; the
                // first equal name wins, and nothing is selected if the names have not arrived
                // yet. For example, names [A, B, C] and filter B post index 1, selectFilter moves
                // the pager to page 1, and the pager publishes index 1 back.
                viewModel.filterData = result.getParcelable("filter_data_key");
                if (viewModel.filterData != null) {
                    viewModel.getFilterDataLiveData().postValue(viewModel.filterData);
                }
                if (viewModel.filterData != null) {
                    if (viewModel.filterNames == null || viewModel.filterNames.isEmpty()) {
                        return;
                    }
                    // select the page whose name matches the received filter
                    for (int i = 0; i < viewModel.filterNames.size(); i++) {
                        if (TextUtils.equals(viewModel.filterNames.get(i), viewModel.filterData.getFilterName())) {
                            viewModel.getSelectedIndexLiveData().postValue(i);
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateFilterNames(ArrayList<String> filterNames) {
        // Replaces the whole list and refreshes every page.
        filterAdapter.filterNames = filterNames;
        filterAdapter.notifyDataSetChanged();
    }

    private void selectFilter(int index) {
        // Skips the call when the pager is already on that page.
        if (filterPager.getCurrentItem() != index) {
            filterPager.setCurrentItem(index);
        }
    }

    /**
     * Ignores null and any FilterData whose toString() equals the last one applied. An empty path
     * releases the bitmap, so frames pass through unfiltered. A new path reloads the image, while
     * the same path with a new degree only updates filterDegree. For example, path p1 at degree 1
     * followed by p1 at degree 0.5 reloads nothing and changes only the step.
     */
    private void applyFilter(@Nullable FilterData data) {
        if (data == null) {
            return;
        }
        FilterData temp = filterData;
        if (temp == null || !TextUtils.equals(temp.toString(), data.toString())) {
            // The switch statistic is sent only when a previous filter existed, so the initial
            // filter is not counted; an empty name is reported with a fixed fallback label.
            if (filterData != null) {
                final String filter = data.getFilterName();
                final Map<String, String> params = new HashMap<>();
                params.put("filter", TextUtils.isEmpty(filter) ? "原片" : filter);
                final Map<String, String> spmMap = PostStats.commonParams();
                spmMap.putAll(params);
                Analytics.statControl(
                        "page_foodie_postshoot",
                    "post_inner_click",
                        "foodie",
                        "postshoot",
                        "nav",
                        "switch",
                        spmMap
                );
            }
            filterData = data;
            String path = data.getFilterPath();
            // reset filterBitmap if path is different
            if (TextUtils.isEmpty(path)) {
                releaseFilterBitmap();
                filterPath = null;
            } else {
                if (!TextUtils.equals(path, filterPath)) {
                    releaseFilterBitmap();
                    // The flag is raised before loading, so process() will hand the new bitmap to
                    // an existing lutFilter on its next frame.
                    bitmapLoaded = true;
                    loadFilterBitmap(data);
                }
                if (data.getFilterDegree() != filterDegree) {
                    filterDegree = data.getFilterDegree();
                }
            }

            filterNameText.setVisibility(View.VISIBLE);
            filterNameText.setText(data.getFilterName());

            // Each new filter cancels the pending hide and restarts the delay, so the name stays
            // visible for 1000 ms after the last change.
            if (uiHandler == null) {
                uiHandler = new Handler();
            }
            if (hideNameTask == null) {
                hideNameTask = this::hideFilterName;
            }
            uiHandler.removeCallbacks(hideNameTask);
            uiHandler.postDelayed(hideNameTask, 1000);
        }
    }

    private void loadFilterBitmap(@NonNull FilterData data) {
        String filterPath = data.getFilterPath();
        InputStream inputStream = null;
        try {
            // Reads the image from the app assets or from a file path, depending on the
            // FilterData.
            if (data.isAssets()) {
                inputStream = requireContext().getAssets().open(filterPath);
            } else {
                inputStream = new FileInputStream(filterPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an open or decode failure the old bitmap has already been released, so filterBitmap
        // stays null and filterPath keeps its old value.
        if (inputStream == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) {
            return;
        }
        this.filterPath = filterPath;
        this.filterBitmap = bitmap;
    }

    /**
     * Holds the same lock as process(), so a bitmap is not recycled in the middle of a frame that
     * is filtering with it.
     */
    private synchronized void releaseFilterBitmap() {
        if (filterBitmap != null && !filterBitmap.isRecycled()) {
            filterBitmap.recycle();
            filterBitmap = null;
        }
    }

    private void hideFilterName() {
        filterNameText.setVisibility(View.INVISIBLE);
    }

    private void closeIfAllowed(boolean closeImmediately) {
        if (closeImmediately) {
            PublisherHelper.close();
        }
    }

    @MainThread
    private void handleCameraPermission(boolean acquiredCameraPermission) {
        // Runs on the main thread because it finishes the activity when the camera permission is
        // missing.
        if (!acquiredCameraPermission) {
            requireActivity().finish();
        }
    }

    /**
     * 根据传入参数切换ImageView的选择图。
     * @param ratio 拍摄图片尺寸比例
     */
    private void applyRatio(int ratio) {
        // previewDiff is half of the preview's height minus its width; a 1080x1440 preview gives
        // 180, so ratio 4 shrinks each bar by 180 px and ratio 2 grows each by 180 px. The new
        // params start from the bars' current size, so each call changes what is on screen now.
        ratioMode = ratio;
        ConstraintLayout.LayoutParams topParams;
        ConstraintLayout.LayoutParams bottomParams;
        int drawable;
        int previewSize = previewView.getWidth();
        int previewDiff = (previewView.getHeight() - previewSize) / 2;

        if (mOrientation == 0) {
            drawable = R.drawable.publisher_camera_ratio_3_4_svg;
        } else {
            drawable = R.drawable.publisher_camera_ratio_4_3_svg;
        }
        // 重新设置背景的属性，修改top和bottom的Layout属性
        topParams = new ConstraintLayout.LayoutParams(topBackground.getWidth(), topBackground.getHeight());
        bottomParams = new ConstraintLayout.LayoutParams(bottomBackground.getWidth(), bottomBackground.getHeight());
        switch (ratio) {
            case 4:
                topParams.height = topParams.height - previewDiff;
                bottomParams.height = bottomParams.height - previewDiff;
                break;
            case 2:
                topParams.height = topParams.height + previewDiff;
                bottomParams.height = bottomParams.height + previewDiff;
                drawable = R.drawable.publisher_camera_ratio_1_1_svg;
                break;
            default:
                break;
        }
        // A fresh LayoutParams has no constraints, so the bars must be pinned to the parent again
        // or they would lose their place.
        topParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        topParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        topParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        bottomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        bottomParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        bottomParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        topBackground.setLayoutParams(topParams);
        bottomBackground.setLayoutParams(bottomParams);
        ratioButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawable, null));
    }

    /**
     * ut stat
     */
    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Adds this page's name, spm values, event type and source to the base page info.
        UtStatPageInfo info = super.getUtStatPageInfo();
        info.pageProperties.put("ev_ct", "post");
        info.pageName = "page_foodie_postshoot";
        info.pageProperties.put("source", PostStats.getFrom());
        info.spmA = "foodie";
        info.spmB = "postshoot";
        return info;
    }

    /**
     * ClickListener
     */
    private void onCloseClick(View v) {
        requireActivity().finish();
    }

    private void onRatioClick(View v) {
        // toggle between ratio 4 and ratio 2
        if (viewModel.ratioType == 4) {
            viewModel.ratioType = 2;
        } else if (viewModel.ratioType == 2) {
            viewModel.ratioType = 4;
        }
        viewModel.getRatioTypeLiveData().postValue(viewModel.ratioType);
    }

    private void onSwitchClick(View view) {
        // Flips between front and back. The new facing is always stored, but the camera is
        // reopened only when a session is active; otherwise the next openCamera call uses it.
        CameraSelector.CameraLenFacing newFacing;
        if (cameraController.cameraFacing == CameraSelector.CameraLenFacing.LEN_FACING_BACK) {
            newFacing = CameraSelector.CameraLenFacing.LEN_FACING_FONT;
        } else {
            newFacing = CameraSelector.CameraLenFacing.LEN_FACING_BACK;
        }
        CameraSelector.CameraLenFacing oldFacing = cameraController.cameraFacing;
        cameraController.cameraFacing = newFacing;
        if (cameraController.session != null && cameraController.session.state
            == IUserCameraSession.State.ACTIVE && cameraController.cameraFacing != oldFacing) {
            cameraController.session.close();
            cameraController.openCamera(cameraController.cameraFacing);
        }
    }

    private void onTakePhotoClick(View view) {
        // Disabled until the export result arrives; only the -1 result enables it again.
        takePhotoButton.setEnabled(false);
        cameraController.takeSnapshot(this::savePhoto);
        // 拍照打点
        if (filterData != null) {
            final String filter = filterData.getFilterName();
            final Map<String, String> params = new HashMap<>();
            params.put("filter", TextUtils.isEmpty(filter) ? "原片" : filter);
            final Map<String, String> spmMap = PostStats.commonParams();
            spmMap.putAll(params);
            Analytics.statControl(
                    "page_foodie_postshoot",
                    "post_inner_click",
                    "foodie",
                    "postshoot",
                    "nav",
                    "shoot",
                    spmMap
            );
        }
    }

    private void onFilterClick(View view) {
        // Shows the panel if it was never created or is hidden; otherwise hides it with the exit
        // animation and moves the buttons back.
        if (filterFragment == null || filterFragment.isHidden()) {
            showFilterPanel();
        } else {
            if (filterFragment != null) {
                getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.publisher_camera_filter_anim_bottom_out)
                    .hide(filterFragment)
                    .commitAllowingStateLoss();
                hideFilterPanel();
            }
            hideFilterPanel();
        }
    }

    private void showFilterPanel() {
        // 点击滤镜按钮，起初先加载一下滤镜栏fragment
        // hide or show
        if (filterFragment == null) {
            // The first call adds the panel fragment; later calls only show it again, keeping its
            // state.
            filterFragment = new FilterFragment();
            getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.publisher_camera_filter_anim_bottom_in, 0)
                .add(R.id.fl_publisher_camera_filter_container, filterFragment)
                .commitAllowingStateLoss();
        } else {
            getParentFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.publisher_camera_filter_anim_bottom_in, 0)
                .show(filterFragment)
                .commitAllowingStateLoss();
        }

        // move filterButton switchButton takePhotoButton down
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
        }
        // round to the remainder of screen height, count translationY to make takePhotoButton center
        if (slideOffset == 0) {
            // This is the distance from the button's center to the root's bottom, minus a fixed
            // dimension. For example, a 2000 px root with the button spanning 1700 to 1900 gives
            // 200 minus that dimension.
            slideOffset =
                rootLayout.getHeight() - (takePhotoButton.getBottom() + takePhotoButton.getTop()) / 2 -
                getResources()
                    .getDimensionPixelOffset(R.dimen.d64);
        }
        // The shutter shrinks to 0.625 of its size while all three buttons slide down by the same
        // offset.
        showAnimator.play(ObjectAnimator.ofFloat(takePhotoButton, View.TRANSLATION_Y, slideOffset))
            .with(ObjectAnimator.ofFloat(takePhotoButton, View.SCALE_X, 0.625f))
            .with(ObjectAnimator.ofFloat(takePhotoButton, View.SCALE_Y, 0.625f))
            .with(ObjectAnimator.ofFloat(switchButton, View.TRANSLATION_Y, slideOffset))
            .with(ObjectAnimator.ofFloat(filterButton, View.TRANSLATION_Y, slideOffset));
        showAnimator.start();

        filterButton.setImageResource(R.drawable.publisher_camera_fold_svg);
    }

    private void jumpToResult(int type) {
        // -1 re-enables the shutter so the user can try again; 1 opens the default publisher and
        // finishes; 2 starts the publisher with the shop position when it is not -1 and finishes;
        // other values are ignored.
        switch (type) {
            case -1:
                // jumpUnknown
                PlatformLog.i("PreviewFragment", "jumpUnknown: ");
                takePhotoButton.setEnabled(true);
                return;
            case 1:
                PublisherHelper.openDefault(requireActivity(), 4);
                requireActivity().finish();
                return;
            case 2:
                int position = viewModel.shopPosition;
                Bundle args = new Bundle();
                if (position != -1) {
                    args.putInt("publisher_shop_position", position);
                }
                PublisherHelper.startPublisher(requireActivity(), 6, args);
                PublisherHelper.finishByType(2);
                requireActivity().finish();
                return;
            default:
        }
    }

    @NonNull
    @Override
    public final synchronized TextureInfo process(@NonNull TextureInfo info, long timestamp) {
        // Returns the input frame when there is no native source or no usable bitmap; otherwise
        // the renderer's output is returned after the lookup pass runs.
        TextureInfo result = renderer.process(info, timestamp);
        if (renderer == null) {
            return info;
        }
        RenderPass renderPass = renderer.renderer;
        CameraSource source = renderPass.quarameraNative != null
                ? new CameraSource(renderPass.quarameraNative) : null;
        if (source == null) {
            return info;
        }
        if (filterBitmap == null || filterBitmap.isRecycled()) {
            return info;
        }
        // 构建滤镜效果
        if (lutFilter == null) {
            // 以 LUT 图片作为输入
            lutFilter = new ImageSource(filterBitmap, source);
            // 创建 LUT 滤镜
            filterEffect = Filter.create(source, "QALookUpFilter");
            // 获取屏幕显示滤镜
            Filter display = null;
            QuarameraNative displayNative = renderer.renderer.quarameraNative;
            if (displayNative != null) {
                display = new Filter(displayNative.nativeHandle == 0L
                        ? -1L : QuarameraNative.nativeGetDisplayFilter(displayNative.nativeHandle));
            }
            // 构建滤镜组合
            FilterGroup group = Filter.createGroup(source);
            group.addFilter(filterEffect);
            // 设置滤镜输出
            group.setTerminalFilter(filterEffect);
            // 设置滤镜目标输出
            group.addTarget(display);
            source.removeAllRawTargets();
            source.addRawTarget(group);
            // 将效果添加到滤镜图中
            lutFilter.attachFilter(filterEffect, 1);
        } else if (bitmapLoaded) {
            lutFilter.setImage(filterBitmap);
            bitmapLoaded = false;
        }
        filterEffect.setFloatProperty("step", filterDegree);
        // 执行渲染
        lutFilter.proceed();
        return result;
    }
}
