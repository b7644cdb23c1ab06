/*
 * Shows a draft's images in a swipeable pager and lets the user change filters, compare with the
 * original, crop, tag dishes, drag tags to a delete area, delete images and turn on a watermark.
 * Views are bound in onCreateView. The activity-scoped EditorViewModel is bound in onViewCreated,
 * and its LiveData values drive the adapter and views. User actions go back into the view model,
 * or out through fragment results keyed by strings. Results coming from the filter panel are
 * posted into the view model, and its observers then apply them to the current page. Leaving goes
 * through onExit, which posts a step value that onNavigate turns into opening or finishing
 * screens.
 */
package com.uc.platform.home.publisher.editor.preview;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.flutter.broadcast.BroadcastEvents;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.operations.OperationConfig;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.editor.EditorViewModel;
import com.uc.platform.home.publisher.editor.clip.ImageClipFragment;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.editor.filter.FilterFragment;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.label.FoodLabelData;
import com.uc.platform.home.publisher.editor.label.LabelInfo;
import com.uc.platform.home.publisher.editor.widget.DragRectView;
import com.uc.platform.home.publisher.editor.widget.WaterMarkTipView;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.util.base.file.FileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * View fields are set in onCreateView and editorViewModel in onViewCreated, so any handler that
 * reads editorViewModel depends on onViewCreated having run first.
 */
public class PublisherPreviewFragment extends JsonSerializableBase {

    private AppCompatButton nextButton;
    private ImageView deleteImageView;
    ViewPager2 mViewPager;
    private ImageView editImageView;
    private Group labelGroup;
    private WaterMarkTipView waterMarkTipView;

    private TextView filterNameView;

    /**
     * Null until onViewCreated, where it is taken from the activity's ViewModelProvider and so
     * shared with any other fragment of the same activity.
     */
    EditorViewModel editorViewModel;

    private TextView selectedPromptView;

    private ImageView backButton;

    private void onBackClick(View view) {
        onExit();
    }

    private ImageView labelImageView;

    /**
     * Drop area for dragged tags; its on-screen rectangle is handed to the adapter each time it is
     * shown or laid out.
     */
    DragRectView dragDeleteView;

    private PreviewAdapter previewAdapter;

    /**
     * Created lazily by setFilterData and nulled in onDestroyView, so it is rebuilt when a new
     * view is created.
     */
    private Runnable hideFilterNameTask;

    /**
     * Built on the thread that first calls setFilterData (the main thread, per its annotation), so
     * hide tasks posted here run on that thread's looper.
     */
    private Handler filterNameHandler;

    private ToastHelper toast;

    /**
     * Last filter seen by setFilterData, held as a clone; comparing its toString with the incoming
     * value decides whether anything changed.
     */
    private FilterData filterData;

    /**
     * Posted to BackgroundExecutor with a 5000 ms delay; removed before each post and again in
     * onDestroyView.
     */
    private Runnable hideWaterMarkTipTask;

    /**
     * Built once on first delete tap and reused, so its texts and listener are set only once.
     */
    StoragePermissionDialog deleteConfirmDialog;

    @Nullable
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root LayoutParams are not applied; the
        // lint warning is suppressed for that.
        View view = inflater.inflate(R.layout.publisher_editor_preview_fragment_layout, null);
        if (null != view) {
            backButton = view.findViewById(R.id.iv_publisher_editor_back);

            deleteImageView = view.findViewById(R.id.iv_publisher_editor_delete_img);
            selectedPromptView = view.findViewById(R.id.tv_publisher_editor_selected_prompt);
            mViewPager = view.findViewById(R.id.vp_publisher_editor);
            filterNameView = view.findViewById(R.id.tv_publisher_editor_filter_name);
            editImageView = view.findViewById(R.id.iv_publisher_editor_edit);
            labelImageView = view.findViewById(R.id.iv_publisher_editor_label);
            labelGroup = view.findViewById(R.id.group_publisher_editor_label);
            nextButton = view.findViewById(R.id.btn_publisher_editor_next);
            dragDeleteView = view.findViewById(R.id.view_publisher_editor_drag_rect_delete);
            waterMarkTipView = view.findViewById(R.id.view_publisher_editor_preview_watermark_tip);

            // Tints the back icon white; if the drawable can't be built, the icon from the layout
            // stays.
            Drawable drawable = DrawableUtils.getTintedDrawable(getResources(), R.color.white, R.drawable.publisher_editor_back_svg, null);
            if (null != drawable) {
                backButton.setImageDrawable(drawable);
            }
            // The tip shows only when the watermark is off and the tip has not been shown before.
            // The flag is saved before showing, so later checks see it as already shown even if
            // this view is torn down at once.
            if (!TextUtils.equals(OperationConfig.getData("watermark_status"), "1") &&
                !TextUtils.equals(OperationConfig.getData("water_mark_tip_showed"), "1")) {
                OperationConfig.saveData("water_mark_tip_showed", "1");
                waterMarkTipView.setVisibility(View.VISIBLE);
                if (hideWaterMarkTipTask == null) {
                    hideWaterMarkTipTask = this::hideWaterMarkTip;
                }
                // Removing first keeps one pending hide at most, so the tip always hides 5000 ms
                // after the latest post.
                BackgroundExecutor.removeRunnable(hideWaterMarkTipTask);
                BackgroundExecutor.postDelayed(2, hideWaterMarkTipTask, 5000);
            } else {
                waterMarkTipView.setVisibility(View.GONE);
            }


            previewAdapter = new PreviewAdapter();
            // Adapter callbacks: a tap shows the delete area, while deleting or moving a tag hides
            // it and writes the change into the draft for the current page.
            previewAdapter.listener = new PreviewListener() {
                @Override
                public final void onPreviewTap() {
                    if (dragDeleteView.getVisibility() != View.VISIBLE) {
                        dragDeleteView.setVisibility(View.VISIBLE);
                    }
                    // Posted so the rectangle is read after the now-visible view has been laid
                    // out; an unlaid view reports an empty rectangle.
                    dragDeleteView.post(PublisherPreviewFragment.this::refreshDragDeleteRect);
                }

                @Override
                public final void onItemDeleted(int index) {
                    if (dragDeleteView.getVisibility() == View.VISIBLE) {
                        dragDeleteView.setVisibility(View.INVISIBLE);
                    }

                    // The page comes from the pager's current item and index is the tag's index
                    // inside that page.
                    EditorViewModel.removeImageTag(mViewPager.getCurrentItem(), index);
                    Analytics.statControl(null, "post_inner_click", null, null, "dish", "delete", PostStats.commonParams());
                }

                @Override
                public final void onLabelTouch(@NonNull FoodLabelData label, int index) {
                    if (dragDeleteView.getVisibility() == View.VISIBLE) {
                        dragDeleteView.setVisibility(View.INVISIBLE);
                    }
                    // The moved label's place goes to the draft's tag.
                    LabelInfo item = new LabelInfo();
                    // Only x and y are copied; other LabelInfo fields keep their defaults.
                    item.x = label.x;
                    item.y = label.y;
                    EditorViewModel.updateImageTag(mViewPager.getCurrentItem(), index, item);
                }
            };
            // Posted so the delete area's rectangle is read after the first layout pass.
            mViewPager.post(this::updateDragDeleteRect);
            mViewPager.setAdapter(previewAdapter);
            // Every page switch by the user goes through selectPage, which tells the view model
            // the current index.
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    selectPage(position);
                }
            });

            // ViewPager2 holds an internal RecyclerView as its first child. Without an item
            // animator, notifyItemChanged swaps content without animation, and turning off
            // clipping lets item content draw past its bounds.
            View childView = mViewPager.getChildAt(0);
            if (childView instanceof RecyclerView) {
                childView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                //去掉依赖的默认动画
                RecyclerView recyclerView = (RecyclerView) childView;
                recyclerView.setItemAnimator(null);
                recyclerView.setClipChildren(false);
                recyclerView.setClipToPadding(false);
            }

            // Both the on-screen back button and system back (below) end in onExit, so the draft
            // is saved on either path.
            backButton.setOnClickListener(new ThrottledClickListener(this::onBackClick));
            editImageView.setOnClickListener(new ThrottledClickListener(this::onEditClick));
            labelImageView.setOnClickListener(new ThrottledClickListener(this::onFoodLabelClick));
            nextButton.setOnClickListener(new ThrottledClickListener(this::onDoneClick));
            waterMarkTipView.setActionListener(this::onWaterMarkOpened);
            deleteImageView.setOnClickListener(new ThrottledClickListener(this::onDeleteClick));

            // Bound to the view lifecycle, so the callback is removed when the view is destroyed
            // and stops consuming back presses.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    onExit();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editorViewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
        // All observers use the view lifecycle owner, so they stop at onDestroyView and are
        // re-added for a new view without stacking up.
        editorViewModel.getItemsLiveData().observe(getViewLifecycleOwner(), this::onPreviewListChanged);
        editorViewModel.getPageIndexLiveData().observe(getViewLifecycleOwner(), this::setSelectedPrompt);
        editorViewModel.getFilterLiveData().observe(getViewLifecycleOwner(), this::setFilterData);
        editorViewModel.getFilterNameLiveData().observe(getViewLifecycleOwner(), this::sendFilterName);
        editorViewModel.getFilterDegreeLiveData().observe(getViewLifecycleOwner(), this::sendFilterDegree);
        editorViewModel.getUriLiveData().observe(getViewLifecycleOwner(), this::sendOriginCover);
        editorViewModel.getToggleLiveData().observe(getViewLifecycleOwner(), this::updateItemEnabled);
        editorViewModel.getEditPositionLiveData().observe(getViewLifecycleOwner(), this::scrollToPosition);
        editorViewModel.getStepLiveData().observe(getViewLifecycleOwner(), this::onNavigate);
        editorViewModel.getClipTipLiveData().observe(getViewLifecycleOwner(), this::showToast);
        editorViewModel.getFinishLiveData().observe(getViewLifecycleOwner(), this::closePublisher);
        editorViewModel.getMarkableLiveData().observe(getViewLifecycleOwner(), this::setLabelVisible);

        // Reads the activity's intent into the view model; observers are already registered and
        // receive whatever it publishes.
        editorViewModel.loadIntent(requireActivity().getIntent());
        // Both keys go to onFragmentResult, which tells them apart by requestKey.
        getParentFragmentManager().setFragmentResultListener("filter_data_request_key", getViewLifecycleOwner(), this::onFragmentResult);
        getParentFragmentManager().setFragmentResultListener("switch_request_key", getViewLifecycleOwner(), this::onFragmentResult);
        // A new FilterFragment is added each time this view is created; commitAllowingStateLoss
        // lets the commit happen after state is saved, at the cost of the transaction being lost
        // if state is restored.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fl_publisher_editor_filter_container, new FilterFragment());
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending filter-name hide and nulls both so setFilterData builds fresh ones
        // next time.
        if (null != filterNameHandler && null != hideFilterNameTask) {
            filterNameHandler.removeCallbacks(hideFilterNameTask);
            hideFilterNameTask = null;
            filterNameHandler = null;
        }
        if (null != hideWaterMarkTipTask) {
            BackgroundExecutor.removeRunnable(hideWaterMarkTipTask);
            hideWaterMarkTipTask = null;
        }

        //释放编辑器内的图片数据
        if (null != previewAdapter && null != previewAdapter.holderMap) {
            for (PreviewAdapter.PreviewViewHolder holder : previewAdapter.holderMap.values()) {
                if (holder != null) {
                    PreviewItemView itemView = (PreviewItemView) holder.itemView;
                    if (itemView.originBitmap != null && !itemView.originBitmap.isRecycled()) {
                        itemView.originBitmap.recycle();
                        itemView.originBitmap = null;
                    }
                    if (itemView.filterBitmap != null && !itemView.filterBitmap.isRecycled()) {
                        itemView.filterBitmap.recycle();
                        itemView.filterBitmap = null;
                    }
                }
            }
        }
    }

    /**
     * Reads the drop area's on-screen rectangle and gives it to the adapter for hit testing during
     * drags.
     */
    private void updateDragDeleteRect() {
        Rect previewRect = new Rect();
        dragDeleteView.getGlobalVisibleRect(previewRect);
        previewAdapter.setDragDeleteRect(previewRect);
    }

    final void selectPage(int position) {
        new StringBuilder("selectPage: position is ").append(position);
        // A page event that arrives before onViewCreated assigns the view model is ignored.
        if (null != editorViewModel) {
            editorViewModel.updateCurrent(position);
        }
    }

    /**
     * Filter data is posted to the filter LiveData, whose observer then calls setFilterData on the
     * main thread. A missing parcelable yields null and is dropped. A missing switch flag reads as
     * false.
     */
    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        EditorViewModel viewModel = editorViewModel;
        switch (requestKey) {
            case "filter_data_request_key": {
                FilterData filterData = result.getParcelable("filter_data_key");
                if (null != filterData) {
                    viewModel.getFilterLiveData().postValue(filterData);
                }
                break;
            }
            case "switch_request_key": {
                viewModel.setToggle(result.getBoolean("switch_origin_key"));
                break;
            }
            default:
                break;
        }
    }

    @MainThread
    private void onPreviewListChanged(ArrayList<PreviewResourceItem> previewList) {
        // A null or empty list is ignored, so the adapter keeps its previous items. Changes are
        // applied only once the adapter exists.
        if (null != previewList && !previewList.isEmpty()) {
            if (previewAdapter == null) {
                return;
            }

            // Posted so the pager's on-screen bounds are read after the new items are laid out;
            // the adapter uses them as the area tags may occupy.
            mViewPager.post(this::updatePreviewRect);
            // The adapter keeps this list reference and does not copy it, then redraws all pages.
            previewAdapter.items = previewList;
            previewAdapter.notifyDataSetChanged();
        }
    }

    private void updatePreviewRect() {
        Rect previewRect = new Rect();
        mViewPager.getGlobalVisibleRect(previewRect);
        previewAdapter.setLabelContainerRect(previewRect);
    }

    @MainThread
    private void setSelectedPrompt(String string) {
        selectedPromptView.setText(string);
    }

    @MainThread
    private void setFilterData(@Nullable FilterData filterData) {
        if (filterData == null) {
            return;
        }

        // Runs only on a real change. The first value ever seen is stored without a stat, so only
        // later switches are counted.
        if (null == this.filterData || !TextUtils.equals(this.filterData.toString(), filterData.toString())) {
            if (null != this.filterData) {
                final String name = filterData.getFilterName();

                Map<String, String> kvs = new HashMap<>();
                kvs.put("amount", String.valueOf(DraftKeys.getInstance().getCurrentModel().getImageResources().size()));
                // An empty name is reported with the fixed label used for the unfiltered image.
                kvs.put("filter", TextUtils.isEmpty(name) ? "原片" : name);
                // Stats use a 1-based page number: the first page, item 0, is sent as "1".
                kvs.put("pic", String.valueOf(mViewPager.getCurrentItem() + 1));

                final Map<String, String> params = PostStats.commonParams();
                params.putAll(kvs);
                Analytics.statControl("page_foodie_postfilter", "post_inner_click", "foodie",
                    "postfilter", "nav", "switch", params);
            }

            // Stores a clone rather than the posted instance, so later changes to the posted
            // object don't hide a real change from the toString check.
            this.filterData = filterData.clone();
            // The name is flashed only when the current page already has a filter whose name
            // differs from the new one. Re-posting the hide restarts the 1000 ms timer: two
            // switches 600 ms apart keep the name visible until 1000 ms after the second.
            if (null != previewAdapter.getFilterData(mViewPager.getCurrentItem()) &&
                !TextUtils.equals(Objects.requireNonNull(previewAdapter.getFilterData(mViewPager.getCurrentItem())).getFilterName(), filterData.getFilterName())) {
                filterNameView.setVisibility(View.VISIBLE);
                filterNameView.setText(filterData.getFilterName());
                if (null == filterNameHandler) {
                    filterNameHandler = new Handler();
                }
                if (null == hideFilterNameTask) {
                    hideFilterNameTask = this::hideFilterName;
                }
                filterNameHandler.removeCallbacks(hideFilterNameTask);
                filterNameHandler.postDelayed(hideFilterNameTask, 1000);
            }

            PreviewAdapter adapter = previewAdapter;
            int currentItem = mViewPager.getCurrentItem();
            // A second clone, so the page item and the stored field never share one object.
            FilterData newFilterData = filterData.clone();
            new StringBuilder("setFilterData: position is ").append(currentItem);
            // Apply only if the old or new filter has a non-empty path, and the path or degree
            // differs. Example: old path "a" at degree 0.5, new path "a" at 0.8 gets applied.
            // Empty paths on both sides are skipped.
            PreviewResourceItem item = adapter.getItem(currentItem);
            if (item != null) {
                FilterData oldFilterData = item.filterData;
                // only apply when a filter is involved and its path or degree changed
                if ((oldFilterData != null && !TextUtils.isEmpty(oldFilterData.getFilterPath()) || !TextUtils.isEmpty(newFilterData.getFilterPath()))
                    && (oldFilterData == null || !TextUtils.equals(oldFilterData.getFilterPath(), newFilterData.getFilterPath())
                    || oldFilterData.getFilterDegree() != newFilterData.getFilterDegree())) {
                    // The new values are also copied into the resource model's filter effect, so
                    // the draft keeps them.
                    item.filterData = newFilterData;
                    if (item.filterData != null) {
                        PublisherFilterEffectModel filterEffectModel = item.resourceModel.getEffectModel().getFilterEffectModel();
                        filterEffectModel.setFilterDegree(item.filterData.getFilterDegree());
                        filterEffectModel.setFilterName(item.filterData.getFilterName());
                        filterEffectModel.setFilterPath(item.filterData.getFilterPath());
                    }
                    // Besides notifying the adapter, the item is pushed straight into the cached
                    // view of the current page, if one exists.
                    adapter.notifyItemChanged(currentItem);
                    if (adapter.holderMap != null) {
                        PreviewAdapter.PreviewViewHolder holder = adapter.holderMap.get(currentItem);
                        if (holder != null) {
                            ((PreviewItemView) holder.itemView).setPreviewData(item);
                        }
                    }
                }
            }
        }
    }

    @MainThread
    private void sendFilterName(String name) {
        // Empty names are not forwarded to fragment-result listeners.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filter_name_key", name);
        getParentFragmentManager().setFragmentResult("FILTER_NAME_REQUEST_KEY", bundle);
    }

    @MainThread
    private void sendFilterDegree(float degree) {
        // The degree is forwarded as-is on each change, with no filtering.
        Bundle bundle = new Bundle();
        bundle.putFloat("filter_degree_key", degree);
        getParentFragmentManager().setFragmentResult("filter_degree_request_key", bundle);
    }

    /**
     * A null uri is put into the bundle unchanged.
     */
    private void sendOriginCover(Uri uri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("filter_origin_cover_key", uri);
        getParentFragmentManager().setFragmentResult("FILTER_ORIGIN_COVER_REQUEST_KEY", bundle);
    }

    @MainThread
    private void updateItemEnabled(Boolean aBoolean) {
        PreviewAdapter adapter = previewAdapter;
        int currentItem = mViewPager.getCurrentItem();
        boolean showOrigin = aBoolean;
        if (adapter.holderMap != null) {
            PreviewAdapter.PreviewViewHolder holder = adapter.holderMap.get(currentItem);
            if (holder != null) {
                ((PreviewItemView) holder.itemView).switchOrigin(showOrigin);
            }
        }
    }

    /**
     * Posted so the jump runs after pending pager work. selectPage is called directly because
     * ViewPager2 gives no page-selected callback when the target is already the current item.
     */
    private void scrollToPosition(int position) {
        mViewPager.post(() -> scrollToPageAndSelect(position));
    }

    private void scrollToPageAndSelect(int position) {
        mViewPager.setCurrentItem(position, false);
        selectPage(position);
    }

    /**
     * The ToastHelper is created on the first call only, with that call's message. Showing is
     * posted onto the back button so it runs on the main thread.
     */
    private void showToast(String msg) {
        if (null == toast) {
            toast = ToastHelper.create(requireContext(), msg, Toast.LENGTH_SHORT);
        }
        backButton.post(() -> showToastOnView());
    }

    private void showToastOnView() {
        ToastHelper toast = this.toast;
        try {
            // Any exception from showing is caught and printed, so a toast failure can't end the
            // screen.
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only true closes the publisher; false does nothing.
     */
    private void closePublisher(boolean toNotePublisher) {
        if (toNotePublisher) {
            PublisherHelper.close();
        }
    }

    private void setLabelVisible(boolean foodMarked) {
        labelGroup.setVisibility(foodMarked ? View.VISIBLE : View.GONE);
    }

    private void hideFilterName() {
        filterNameView.setVisibility(View.INVISIBLE);
    }

    private void hideWaterMarkTip() {
        if (null != waterMarkTipView) {
            waterMarkTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a confirm dialog. Confirm dismisses it and asks the view model to remove the image at
     * the current page. Cancel only dismisses.
     */
    private void onDeleteClick(View view) {
        if (null == deleteConfirmDialog) {
            deleteConfirmDialog = new StoragePermissionDialog();
            deleteConfirmDialog.title = getString(R.string.publisher_publish_delete_image_tip);
            deleteConfirmDialog.cancelText = getString(R.string.publisher_publish_upload_cancel);
            deleteConfirmDialog.confirmText = getString(R.string.publisher_publish_delete_image_confirm);
            deleteConfirmDialog.listener = new StoragePermissionDialog.Listener() {

                @Override
                public final void onCancel() {
                    if (null != deleteConfirmDialog) {
                        deleteConfirmDialog.dismiss();
                    }
                }

                @Override
                public final void onConfirm() {
                    if (null != deleteConfirmDialog) {
                        deleteConfirmDialog.dismiss();
                    }
                    editorViewModel.removeItem(mViewPager.getCurrentItem());
                }
            };
        }
        // The isAdded check stops a second tap from adding the same dialog instance twice.
        if (!deleteConfirmDialog.isAdded()) {
            getChildFragmentManager()
                .beginTransaction()
                .add(deleteConfirmDialog, deleteConfirmDialog.getTag() + "-confirmDelete")
                .commitAllowingStateLoss();
        }
    }

    /**
     * Saves the draft before navigating, so both back paths keep edits. Step 2 is posted when the
     * editor was entered from inside or an image was removed, otherwise step 1. Example: both
     * false gives 1, which onNavigate's default case turns into finishing the activity.
     */
    final void onExit() {
        EditorViewModel viewModel = editorViewModel;
        DraftStore.getInstance().saveDraft(DraftKeys.getInstance().publishKey, DraftKeys.getInstance().getCurrentModel());

        if (viewModel.fromInner || viewModel.itemRemoved) {
            viewModel.getStepLiveData().postValue(2);
        } else {
            viewModel.getStepLiveData().postValue(1);
        }

        // Cleared after use, so a later exit is judged only by itemRemoved unless fromInner is set
        // again.
        viewModel.fromInner = false;
    }

    private void onDoneClick(View view) {
        // Submits first, then reports the draft's total image count and filtered image count.
        editorViewModel.submit();
        Map<String, String> kvs = new HashMap<>();
        kvs.put("amount", String.valueOf(DraftKeys.getInstance().getCurrentModel().getImageResources().size()));
        kvs.put("amount_filtered", String.valueOf(DraftKeys.getInstance().getCurrentModel().getFilterImageCount()));
        final Map<String, String> params = PostStats.commonParams();
        params.putAll(kvs);
        Analytics.statControl(null, "post_inner_click", null, null, "nav", "done", params);
    }

    private void onEditClick(View view) {
        EditorViewModel viewModel = editorViewModel;
        int position = mViewPager.getCurrentItem();
        // cropIndex is recorded even when the checks below fail.
        viewModel.cropIndex = position;
        if (viewModel.items != null && !viewModel.items.isEmpty() &&
            position >= 0 && position < viewModel.items.size()) {
            PreviewResourceItem resource = viewModel.items.get(position);
            if (resource != null) {
                String filePath = resource.getResourcePath();
                if (!TextUtils.isEmpty(filePath) && FileHelper.exists(filePath)) {
                    // The page index and path are posted only when the current item's file exists.
                    // fromOut equal to 2 selects page index 1, any other value 0.
                    int pageIndex = viewModel.fromOut == 2 ? 1 : 0;
                    viewModel.getPositionLiveData().postValue(pageIndex);
                    viewModel.getLabelLiveData().postValue(filePath);
                }
            }
        }

        // The clip fragment is added whether or not the file check passed and is told the current
        // page.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        ImageClipFragment fragment = new ImageClipFragment();
        fragment.currentIndex = mViewPager.getCurrentItem();
        transaction.add(R.id.fl_publisher_editor_clip_container, fragment);
        transaction.commitAllowingStateLoss();

        Map<String, String> kvs = new HashMap<>();
        kvs.put("amount", String.valueOf(DraftKeys.getInstance().getCurrentModel().getImageResources().size()));
        kvs.put("amount_filtered", String.valueOf(DraftKeys.getInstance().getCurrentModel().getFilterImageCount()));
        final Map<String, String> params = PostStats.commonParams();
        params.putAll(kvs);
        Analytics.statControl(null, "post_inner_click", null, null, "nav", "edit", params);
    }

    private void onFoodLabelClick(View view) {
        final Map<String, String> labelMap = new HashMap<>();
        final PublisherPoiInfoModel infoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        final String dishName = DraftKeys.getInstance().getCurrentModel().getFoodLabelString();
        final String id = infoModel.getShopId();
        final String thirdId = infoModel.getMapId();
        final String name = infoModel.getShopTitle();
        labelMap.put("dish_name", dishName);
        labelMap.put("from", "button");
        // res_id prefers the shop id, then the map id, then an empty string. Example: empty shop
        // id with map id "x" gives "x".
        labelMap.put("res_id", TextUtils.isEmpty(id) ? (TextUtils.isEmpty(thirdId) ? "" : thirdId) : id);
        labelMap.put("res_name", TextUtils.isEmpty(name) ? "" : name);

        final Map<String, String> params = PostStats.commonParams();
        params.putAll(labelMap);
        Analytics.statControl(null, "post_inner_click", null, null, "dish", "select", params);

        EditorViewModel editorViewModel = this.editorViewModel;
        // Remembers which page the dish selection is for, so its result can be applied to that
        // page.
        editorViewModel.cropPosition = mViewPager.getCurrentItem();

        Map<String, String> params1 = new HashMap<>();
        final PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        params1.put("shop_id", poiInfoModel.getShopId());
        params1.put("amap_id", poiInfoModel.getMapId());
        params1.put("shop_title", poiInfoModel.getShopTitle());
        params1.put("entry", "select");
        // checkPublished is added only for that one activity id. The shop values above go in
        // unchecked and may be null.
        if ("act_teamilk".equals(DraftKeys.getInstance().getCurrentModel().getActivityId())) {
            params1.put("checkPublished", "1");
        }

        // Builds a bundle for the dish-selection route and sends it as an event to the
        // multi-Flutter fragment route.
        Bundle result = FlutterBundleHelper.getInstance().createBundle("/flutter/select/food", null, params1);
        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", result);
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo info = super.getUtStatPageInfo();

        info.pageProperties.put("ev_ct", "post");
        info.pageProperties.put("source", PostStats.getFrom());
        info.pageName = "page_foodie_postfilter";
        info.spmA = "foodie";
        info.spmB = "postfilter";
        return info;
    }

    /**
     * Step 2 opens the default publisher screen. Step 3 starts the publisher with the shop
     * position, if it is not -1, then finishes publisher types 1 and 3. Any other step, including
     * 1 from onExit, finishes this activity.
     */
    private void onNavigate(int step) {
        switch (step) {
            case 2: {
                PublisherHelper.openDefault(requireActivity(), 4);
                break;
            }
            case 3: {
                int shopPosition = editorViewModel.shopPosition;
                Bundle extra = new Bundle();
                if (shopPosition != -1) {
                    extra.putInt("publisher_shop_position", shopPosition);
                }
                PublisherHelper.startPublisher(requireActivity(), 6, extra);

                PublisherHelper.finishByType(1);
                PublisherHelper.finishByType(3);
                break;
            }
            default:
                requireActivity().finish();
                break;
        }
    }

    /**
     * Turns the watermark on in every cached page view, hides the tip, shows a confirmation toast
     * and broadcasts the enable event.
     */
    private void onWaterMarkOpened() {
        if (null != previewAdapter && null != previewAdapter.holderMap) {
            for (PreviewAdapter.PreviewViewHolder holder : previewAdapter.holderMap.values()) {
                if (holder != null) {
                    PreviewItemView itemView = (PreviewItemView) holder.itemView;
                    itemView.setWaterMarkVisible(true);
                }
            }
        }
        if (null != waterMarkTipView) {
            waterMarkTipView.setVisibility(View.GONE);
        }

        ToastHelper.create(requireContext(), getString(R.string.publisher_editor_watermark_opened_toast), Toast.LENGTH_SHORT).show();
        BroadcastEvents.broadcastFromNative("EVENT_ENABLE_UGC_PIC_WATER_MARK", null);
    }

    /**
     * Called after each tap, because showing the drop area may change its on-screen rectangle.
     */
    private void refreshDragDeleteRect() {
        Rect previewRect = new Rect();
        dragDeleteView.getGlobalVisibleRect(previewRect);
        previewAdapter.setDragDeleteRect(previewRect);
    }
}
