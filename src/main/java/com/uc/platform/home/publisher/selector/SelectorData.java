/*
 * Runs the publisher's image-picking screen as a fragment. onCreateView binds the views and wires
 * the click handlers. It also registers a media-store observer, a clipboard listener and a
 * back-press callback, and adds the picker child fragment. onViewCreated then takes the
 * activity-scoped SelectorViewModel and observes its LiveData, so most navigation and UI changes
 * arrive as posted values rather than direct calls; handleBack, for example, posts codes that
 * handleNavAction, closePublisher or finishIfNeeded act on. onResume republishes the
 * storage-permission state, and onDestroyView undoes the observer and clipboard registrations.
 * writeFields20 and readFields turn the fields into a JSON object keyed by numeric field indices.
 */
package com.uc.platform.home.publisher.selector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.uc.sdk.oaid.permission.PermissionChecker;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.selector.authorize.AuthorizeFragment;
import com.uc.platform.home.publisher.selector.folder.FolderFragment;
import com.uc.platform.home.publisher.selector.picker.PickerFragment;
import com.uc.platform.home.publisher.selector.widget.SelectorTopView;
import com.uc.platform.home.publisher.share.ShareActivity;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DrawableUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * 发布器选图页面
 */
public class SelectorData extends JsonSerializableBase {

    /**
     * 负责监听媒体数据的变更，并把更新行为透传给viewModel(ContentObserver)
     */
    private UriChangeObserver contentObserver;

    /**
     * 外部媒体文件Uri
     */
    private static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 管理图片选取的viewModel
     */
    private SelectorViewModel viewModel;

    /**
     * 负责监听剪贴板数据的监听者对象
     */
    private ClipboardManager clipboardManager;

    /**
     * 负责监听剪贴板数据变更的监听者回调
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    /**
     * 标记整个选取界面顶部标题的控件
     */
    private SelectorTopView topView;

    /**
     * 授权Fragment
     */
    private AuthorizeFragment authorizeFragment;
    /**
     * 相簿浏览Fragment
     */
    private FolderFragment folderFragment;

    /**
     * Picker Fragment
     */
    private PickerFragment picker;

    /**
     * 点击进入list模式的按钮 + ImageView
     */
    private ImageView checklistBg;

    /**
     * 分享链接快捷按钮的背景
     */
    private ImageView shareLinkBg;

    /**
     * 点击关闭发布器的按钮 + ImageView
     */
    private ImageView closeButton;

    /**
     * 点击"分享"的按钮 + TextView
     */
    private TextView shareText;

    /**
     * 分享链接快捷按钮 + TextView
     */
    private TextView shareLinkText;

    /**
     * picker所在的FrameLayout
     */
    private FrameLayout pickerContainer;

    /**
     * 相簿所在的FrameLayout
     */
    private FrameLayout folderContainer;

    /**
     * 分享链接快捷按钮的背景 + ImageView
     */
    private ImageView shareBg;

    /**
     * 点击选取完图片后进入下一步的按钮
     */
    private AppCompatButton okButton;

    /**
     * {@inheritDoc}
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params come from the layout
        // alone. A null result leaves the fragment with no view and skips every registration
        // below.
        final View rootView = inflater.inflate(R.layout.publisher_selector_fragment_layout, null);

        if (rootView == null) {
            return null;
        }

        // 初始化UI引用
        checklistBg = rootView.findViewById(R.id.iv_publisher_selector_create_top_checklist_bg);
        shareLinkBg = rootView.findViewById(R.id.iv_publisher_selector_top_share_link_bg);
        topView = rootView.findViewById(R.id.view_publisher_selector_top);
        closeButton = rootView.findViewById(R.id.iv_publisher_selector_close);
        pickerContainer = rootView.findViewById(R.id.fl_publisher_selector_picker_container);
        folderContainer = rootView.findViewById(R.id.fl_publisher_selector_folder_container);
        shareBg = rootView.findViewById(R.id.iv_publisher_selector_share_bg);
        shareText = rootView.findViewById(R.id.tv_publisher_selector_share);
        shareLinkText = rootView.findViewById(R.id.tv_publisher_selector_share_link);
        okButton = rootView.findViewById(R.id.btn_publisher_selector_ok);

        // 给按钮设置图标
        final Drawable drawable = DrawableUtils.getTintedDrawable(getResources(), R.color.white,
                R.drawable.publisher_selector_close_svg, null);
        closeButton.setImageDrawable(drawable);

        // 初始化顶部标题View的状态
        initTopView();

        // 注册点击的监听器
        checklistBg.setOnClickListener(this::onChecklistClick);
        shareLinkBg.setOnClickListener(this::onShareLinkComingSoon);
        topView.setFolderListener(this::toggleFolder);
        closeButton.setOnClickListener(this::onCloseClick);
        shareBg.setOnClickListener(this::onShareWithLinkClick);
        shareText.setOnClickListener(this::onShareClick);
        okButton.setOnClickListener(this::onOkClick);

        // 注册contentObserver实例
        contentObserver = new UriChangeObserver();
        // Descendant URIs are watched only above API 28. On API 29 this is true, so a change to
        // one image URI under the collection also triggers the observer; on API 28 and below only
        // the collection URI itself does.
        final boolean shouldNotifyDescendants = Build.VERSION.SDK_INT > 28;
        new StringBuilder("registerContentObserver: notifyForDescendants is ").append(shouldNotifyDescendants)
                .toString();
        requireContext().getContentResolver().registerContentObserver(externalImageUri, shouldNotifyDescendants,
                contentObserver);
        // The listener is attached after registration. onMediaChanged does nothing until
        // onViewCreated has set viewModel.
        contentObserver.changeListener = this::onMediaChanged;

        // 注册clipboard监听
        clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The listener is kept in a field because removal in onDestroyView needs this same
        // instance; evaluating this::checkClipboard again would create a different object that
        // would not match.
        clipChangedListener = this::checkClipboard;
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);

        // 注册返回事件的拦截器逻辑
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new SelectorBackCallback(this, true));

        // 添加图片选取的Fragment
        if (picker == null) {
            // The picker is created only once per SelectorData instance; later runs of
            // onCreateView reuse the existing object.
            picker = new PickerFragment();
        }
        // commitAllowingStateLoss lets the transaction commit even after the host state was saved,
        // at the price of the change not being part of that saved state.
        getChildFragmentManager().beginTransaction().add(R.id.fl_publisher_selector_picker_container, picker)
                .commitAllowingStateLoss();
        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so it outlives this view and is shared with
        // anything that asks the same activity for it. Every method below that touches viewModel
        // without a null check assumes this line has already run.
        viewModel = new ViewModelProvider(requireActivity()).get(SelectorViewModel.class);
        // Each observer is tied to the view lifecycle, so it stops at onDestroyView and is not
        // duplicated when the view is recreated.
        viewModel.getPermissionLiveData().observe(getViewLifecycleOwner(), this::updateByPermission);
        viewModel.getSelectedResultCount().observe(getViewLifecycleOwner(), this::handleNavAction);
        viewModel.getPreviewVisibleLiveData().observe(getViewLifecycleOwner(), this::reportDone);
        viewModel.getFolderNameLiveData().observe(getViewLifecycleOwner(), this::updateFolderName);
        viewModel.getPreviewEnabledLiveData().observe(getViewLifecycleOwner(), this::updateShareButton);
        viewModel.getShowPickerLiveData().observe(getViewLifecycleOwner(), this::onFolderDismissed);
        viewModel.getPreviewTitleLiveData().observe(getViewLifecycleOwner(), this::showShareLink);
        viewModel.getFolderSelectedLiveData().observe(getViewLifecycleOwner(), this::finishIfNeeded);
        viewModel.getEmptyState().observe(getViewLifecycleOwner(), this::closePublisher);
        // importEnabledLiveData is a plain field that may still be null, so it is created here
        // before observe is called on it; otherwise the call would throw a NullPointerException.
        if (viewModel.importEnabledLiveData == null) {
            viewModel.importEnabledLiveData = new MutableLiveData<>();
        }
        viewModel.importEnabledLiveData.observe(getViewLifecycleOwner(), this::setShareVisible);
        viewModel.getResetLiveData().observe(getViewLifecycleOwner(), this::resetTopView);
        // Loading runs last, after every observer is attached, so the values it posts reach
        // handlers bound to this view.
        viewModel.loadFromIntent(requireActivity().getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both permissions must be granted. The non-short-circuit & evaluates both checks and is
        // true only if each is true. For example, read granted and write denied gives false, which
        // updateByPermission turns into the authorize screen.
        final boolean acquiredStoragePermission = PermissionChecker.hasPermission(viewModel.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) & PermissionChecker
                .hasPermission(viewModel.getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // postValue delivers on the main thread later, so updateByPermission runs after onResume
        // returns, and each resume re-evaluates the UI.
        viewModel.getPermissionLiveData().postValue(acquiredStoragePermission);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both unregistrations run on every view teardown, so the observer and the clipboard
        // listener do not outlive the views they update.
        unRegisterMediaContentObserver();
        unRegisterClipEvents();
    }

    private void unRegisterClipEvents() {
        // Returns early when onCreateView never registered the listener, for example when
        // inflation returned null.
        if (clipboardManager == null || clipChangedListener == null) {
            new StringBuilder("unRegisterClipEvents: mClipboardManager is ").append(clipboardManager)
                    .toString();
            new StringBuilder("unRegisterClipEvents: mPrimaryClipChangedListener is ").append(clipChangedListener)
                    .toString();
            return;
        }

        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
    }

    private void unRegisterMediaContentObserver() {
        // Clearing both the listener and the field makes a second call a no-op and drops the
        // observer's reference to this fragment.
        if (contentObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver.changeListener = null;
            contentObserver = null;
        }
    }

    private void onChecklistClick(final View view) {
        openPublisher();
    }

    /**
     * 关闭事件
     *
     * @param view 绑定的view
     */
    private void onCloseClick(final View view) {
        handleBack();
    }

    /**
     * 关闭相册
     */
    private void onFolderDismissed(final Boolean aBoolean) {
        hideFolder();
    }

    /**
     * 初始化TopView的状态
     */
    private void initTopView() {
        topView.setEnableScroll(false);
        topView.setShowType(2);
    }

    /**
     * 监听到相册数据变化时的回调逻辑
     */
    private void onMediaChanged() {
        if (viewModel != null) {
            viewModel.loadFolders();
        }
    }

    private void openPublisher() {
        // A publish session keyed "list" is started unless that key is already current, so
        // repeated taps do not restart it.
        if (!TextUtils.equals(DraftKeys.getInstance().publishKey, "list")) {
            DraftKeys.getInstance().beginPublish("list");
        }
        final int currentShopPosition = viewModel.shopPosition;
        final Bundle extras = new Bundle();
        // A shop position of -1 means none was set, so the extra is left out. A position of 3
        // would be passed as publisher_shop_position=3.
        if (currentShopPosition != -1) {
            extras.putInt("publisher_shop_position", currentShopPosition);
        }
        PublisherHelper.startPublisher(requireActivity(), 6, extras);
    }

    /**
     * 切换相簿显示
     */
    private void toggleFolder() {

        // The folder panel opens when it was never created or is currently hidden; otherwise the
        // tap hides it. The first opening adds a new FolderFragment and later openings show the
        // same instance, so its state is kept between openings.
        if (folderFragment == null || folderFragment.isHidden()) {
            if (folderFragment == null) {
                folderFragment = new FolderFragment();
                getChildFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(R.id.fl_publisher_selector_folder_container, folderFragment)
                        .commitAllowingStateLoss();
            } else {
                getChildFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .show(folderFragment)
                        .commitAllowingStateLoss();
            }
            // setFolderExpand(false) on show, paired with true in hideFolder, keeps the title view
            // in step with the panel.
            topView.setFolderExpand(false);
        } else {
            hideFolder();
        }

        // The click is reported for both opening and closing.
        Analytics.statControl(null, "post_inner_click", null, null, "album", "list", PostStats
                .commonParams());
    }

    /**
     * 隐藏相册
     */
    @MainThread
    private void hideFolder() {
        if (folderFragment == null) {
            return;
        }
        // Nothing happens unless the panel is attached and visible. This way a dismissal from
        // onFolderDismissed while the panel is already hidden posts no transaction and does not
        // flip the title state.
        if (folderFragment.isAdded() && !folderFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .hide(folderFragment).commitAllowingStateLoss();
            topView.setFolderExpand(true);
        }
    }

    /**
     * 根据文件读写权限的acquire状况去更新UI交互的状态
     *
     * @param acquiredStoragePermission 是否已授予文件读写权限
     */
    @MainThread
    private void updateByPermission(final boolean acquiredStoragePermission) {
        new StringBuilder("updateViewByPermission: acquiredStoragePermission is ").append(acquiredStoragePermission)
                .toString();
        // This check runs before the authorize fragment is removed below. The fragment's presence
        // means permission was missing earlier, so gaining it now reloads the intent data that
        // could not be read before.
        if (authorizeFragment != null && authorizeFragment.isAdded() && acquiredStoragePermission) {
            viewModel.loadFromIntent(requireActivity().getIntent());
        }

        if (!acquiredStoragePermission) {
            // The authorize fragment is added only once; repeated false values leave the existing
            // one in place.
            if (authorizeFragment == null) {
                authorizeFragment = new AuthorizeFragment();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_publisher_selector_authorize_container, authorizeFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            // On grant the authorize fragment is removed and the field cleared, so a later
            // revocation adds a fresh one.
            if (authorizeFragment != null) {
                getChildFragmentManager().beginTransaction().remove(authorizeFragment).commitAllowingStateLoss();
                authorizeFragment = null;
            }
        }

        topView.setFolderEnable(acquiredStoragePermission);

        // Without permission the picker and folder containers are GONE, which leaves the authorize
        // container as the visible content.
        pickerContainer.setVisibility(acquiredStoragePermission ? View.VISIBLE : View.GONE);

        folderContainer.setVisibility(acquiredStoragePermission ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新FolderTitleView的UI
     *
     * @param folderName 相簿名称
     */
    @MainThread
    private void updateFolderName(final String folderName) {
        new StringBuilder("updateFolderName: folderName is ").append(folderName).toString();
        // A null or empty name is ignored, so the title keeps its previous text.
        if (TextUtils.isEmpty(folderName)) {
            return;
        }
        topView.setFolderName(folderName);
    }

    /**
     * 更新下一步按钮是否可点击
     *
     * @param enabled 该按钮是否可以点击
     */
    private void updateShareButton(final Boolean enabled) {
        // setEnabled is called only when the state actually changes.
        if (okButton.isEnabled() != enabled) {
            okButton.setEnabled(enabled);
        }
    }

    /**
     * 检测剪贴板是否存在能解析出链接的文本信息
     */
    private void checkClipboard() {
        // Runs on every primary-clip change, which can happen before onViewCreated; hence the
        // viewModel check below.
        if (clipboardManager == null) {
            return;
        }
        // requireNonNull guards getPrimaryClip, and only the first item of the clip is read.
        if (clipboardManager.hasPrimaryClip() && Objects.requireNonNull(clipboardManager.getPrimaryClip())
                .getItemCount() > 0) {
            if (viewModel == null) {
                return;
            }
            final CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
            // A clip with no text gives null and is treated like empty text. For example, a clip
            // of "  " trims to "" and hides the link UI.
            final String text = clipText == null ? "" : clipText.toString().trim();
            new StringBuilder("checkClipboard: clipText is ").append(text).toString();
            if (TextUtils.isEmpty(text)) {
                shareBg.setVisibility(View.INVISIBLE);
                shareLinkText.setVisibility(View.GONE);
                setShareMargin(false);
            } else {
                SelectorViewModel viewModel = this.viewModel;
                new StringBuilder("checkTextFromClipboard: clipText is ").append(text).toString();
                // Any non-empty text posts the same fixed host string to the preview-title
                // LiveData. showShareLink observes it and displays that string as the link, not
                // the clip's own text.
                viewModel.getPreviewTitleLiveData().postValue("www.sample-host.example");
            }
        }
    }

    /**
     * 展示抽取到的分享链接
     *
     * @param shareLink 分享链接
     */
    @MainThread
    private void showShareLink(@NonNull final String shareLink) {
        // The link is shown only when the share button is visible; setShareVisible controls that
        // from importEnabledLiveData.
        if (shareText.getVisibility() != View.VISIBLE) {
            return;
        }
        new StringBuilder("showShareLinkFromClipboard: shareLink is ").append(shareLink).toString();
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        shareBg.setVisibility(View.VISIBLE);
        shareLinkText.setVisibility(View.VISIBLE);
        shareLinkText.setText(shareLink);
        setShareMargin(true);
    }

    /**
     * 重新设置“分享”按钮的位置
     *
     * @param exist 是否存在分享链接
     */
    private void setShareMargin(final boolean exist) {
        // The cast requires shareText's layout params to be ConstraintLayout params; any other
        // type throws ClassCastException.
        final ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) shareText.getLayoutParams());
        // The share text is shifted by the d06 offset when a link is shown and returned to d00
        // when it is hidden.
        final int margin = exist
                ? getResources().getDimensionPixelOffset(R.dimen.d06)
                : getResources().getDimensionPixelOffset(R.dimen.d00);
        params.leftMargin = margin;
        shareText.setLayoutParams(params);
    }

    /**
     * 处理界面的返回事件
     */
    final void handleBack() {
        // Back is handled in priority order, and only one branch acts. An open folder panel is
        // just closed. For fromOuter 2, emptyState true is posted and closePublisher closes the
        // publisher. All values are posted, so the resulting navigation runs on a later
        // main-thread pass, not inside this call.
        if (folderFragment != null && !folderFragment.isHidden()) {
            hideFolder();
            return;
        }

        if (viewModel.fromOuter == 2) {
            viewModel.getEmptyState().postValue(Boolean.TRUE);
            return;
        }

        // While previewing, newly added images are dropped from the draft and code 3 is posted,
        // which handleNavAction turns into PublisherHelper.openDefault. Coming from a shop, new
        // shop images are dropped and code 4 reopens the publisher through openPublisher.
        // Otherwise folderSelected true makes finishIfNeeded finish the activity.
        if (viewModel.isPreviewing) {
            DraftKeys.getInstance().removeNewImageResources();
            viewModel.isPreviewing = false;
            viewModel.getSelectedResultCount().postValue(3);
        } else if (viewModel.isFromShop) {
            DraftKeys.getInstance().removeNewShopImageResources();
            viewModel.isFromShop = false;
            viewModel.getSelectedResultCount().postValue(4);
        } else {
            viewModel.getFolderSelectedLiveData().postValue(true);
        }
        // isPreviewing ends false on every path that reaches here, including the shop and finish
        // branches.
        viewModel.isPreviewing = false;
    }

    /**
     * Runs with the preview-visible value and from onOkClick; the flag is ignored. The selection
     * is submitted with 2 whenever the picker adapter exists. The done click is reported only for
     * a non-empty selection, with amount set to its size; for example, 3 images give amount=3.
     */
    private void reportDone(Boolean aBoolean) {
        if (picker.mPickerAdapter != null) {
            picker.mViewModel.submitSelection(picker.mPickerAdapter.selectedList, 2);
            if (picker.mPickerAdapter != null
                    && picker.mPickerAdapter.selectedList != null
                    && !picker.mPickerAdapter.selectedList.isEmpty()) {
                final Map<String, String> map = new HashMap<>();
                map.put("amount", String.valueOf(picker.mPickerAdapter.selectedList.size()));
                map.put("auth", "full");
                map.put("linkpasted", "no");
                final Map<String, String> params = PostStats.commonParams();
                // The event keys are merged into the common parameters, so they replace any common
                // key of the same name.
                params.putAll(map);
                Analytics.statControl(null, "post_inner_click", null, null, "nav", "done", params);
            }
        }
    }

    /**
     * 根据选图结果跳转到对应页面
     *
     * @param resultCode 选图结果
     */
    private void handleNavAction(int resultCode) {
        // Result codes map to destinations. Code 1 starts the publisher with 2 and code 2 starts
        // it with 3, both carrying the shop position and outer source when set. Code 3 opens the
        // default publisher, code 4 reopens it through openPublisher, and any other code is
        // ignored.
        switch (resultCode) {
            case 1: {
                int currentShopPosition = this.viewModel.shopPosition;
                final Bundle bundle = new Bundle();
                if (currentShopPosition != -1) {
                    bundle.putInt("publisher_shop_position", currentShopPosition);
                }
                int fromOuter = this.viewModel.fromOuter;
                // An outer source other than -1 is both passed as an extra and stored on the
                // current draft's extra model.
                if (fromOuter != -1) {
                    bundle.putInt("publisher_from_out", fromOuter);
                    DraftKeys.getInstance().getCurrentModel().getExtraModel().setOutFrom(fromOuter);
                }
                PublisherHelper.startPublisher(requireActivity(), 2, bundle);
                break;
            }
            case 2: {
                int shopPosition = this.viewModel.shopPosition;
                final Bundle bundle = new Bundle();
                if (shopPosition != -1) {
                    bundle.putInt("publisher_shop_position", shopPosition);
                }
                int fromOuter = this.viewModel.fromOuter;
                if (fromOuter != -1) {
                    bundle.putInt("publisher_from_out", fromOuter);
                    DraftKeys.getInstance().getCurrentModel().getExtraModel().setOutFrom(fromOuter);
                }
                PublisherHelper.startPublisher(requireActivity(), 3, bundle);
                break;
            }
            case 3:
                PublisherHelper.openDefault(requireActivity(), 4);
                break;
            case 4:
                openPublisher();
                break;
            default:
                break;
        }
    }

    private void closePublisher(boolean aBoolean) {
        // Only a true value closes the publisher; false posts are ignored.
        if (aBoolean) {
            PublisherHelper.close();
        }
    }

    private void resetTopView(final boolean reset) {
        // The reset flag is ignored; any posted value restores the initial title state.
        initTopView();
    }

    private void setShareVisible(final boolean enabled) {
        // INVISIBLE rather than GONE keeps the share button's space in the layout, and
        // showShareLink checks exactly this visibility.
        shareText.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // The page properties extend the base info. auth is "full" only when both storage
        // permissions are granted, as in onResume, while linkpasted and sharelink are always
        // reported as "no".
        final UtStatPageInfo info = super.getUtStatPageInfo();
        info.pageProperties.put("ev_ct", "post");
        final boolean acquiredStoragePermission = PermissionChecker.hasPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) & PermissionChecker
                .hasPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        info.pageProperties.put("auth", acquiredStoragePermission ? "full" : "no");
        info.pageProperties.put("linkpasted", "no");

        info.pageProperties.put("sharelink", "no");

        info.pageProperties.put("source", PostStats.getFrom());
        info.pageName = "page_foodie_postselect";
        info.spmA = "foodie";
        info.spmB = "postselect";
        return info;
    }

    private void finishIfNeeded(boolean aBoolean) {
        if (aBoolean) {
            // Finishes the host activity, not just this fragment.
            requireActivity().finish();
        }
    }

    private void onOkClick(View view) {
        // A "normal" publish starts only when none is running, so a list session begun in
        // openPublisher is kept.
        if (!DraftKeys.getInstance().isPublishing()) {
            DraftKeys.getInstance().beginPublish("normal");
        }
        reportDone(true);
    }

    private void onShareClick(View view) {
        if (clipboardManager != null) {
            final int sdkVersion = Build.VERSION.SDK_INT;
            // Above API 28 the clip is cleared. Older levels overwrite it with an empty plain-text
            // clip, which checkClipboard reads as empty and answers by hiding the link UI.
            if (sdkVersion > 28) {
                clipboardManager.clearPrimaryClip();
            } else {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
            }
        }
        Intent intent = new Intent(requireContext(), ShareActivity.class);
        // The extra carries the text currently in shareLinkText, which is the last link
        // showShareLink displayed.
        intent.putExtra("share_link", shareLinkText.getText());

        requireActivity().startActivity(intent);
    }

    private void onShareWithLinkClick(View view) {
        Toast.makeText(requireContext(), "go to share with link", Toast.LENGTH_SHORT).show();
    }

    private void onShareLinkComingSoon(View view) {
        ToastHelper.create(requireContext(),
                getString(R.string.publisher_share_link_coming_soon),
                Toast.LENGTH_SHORT).show();
    }


    /**
     * Writes one JSON object. Each field goes out under its numeric name index through the adapter
     * _GsonUtil returns for the field's declared class, and a field is skipped only when it refers
     * to this object itself. writeJsonFields then appends the base class's fields before the
     * object closes. Each index must match its case in readFields; for example, viewModel is 402
     * in both.
     */
    public final void writeFields20(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        if ((Object) this != this.checklistBg) {
            nameWriter.writeName(writer, 1283);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.checklistBg).write(writer,
                    this.checklistBg);
        }
        if ((Object) this != this.shareLinkBg) {
            nameWriter.writeName(writer, 4558);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.shareLinkBg).write(writer,
                    this.shareLinkBg);
        }
        if ((Object) this != this.topView) {
            nameWriter.writeName(writer, 1652);
            _GsonUtil.getTypeAdapter(gson, SelectorTopView.class, this.topView).write(writer,
                    this.topView);
        }
        if ((Object) this != this.closeButton) {
            nameWriter.writeName(writer, 4025);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.closeButton).write(writer,
                    this.closeButton);
        }
        if ((Object) this != this.pickerContainer) {
            nameWriter.writeName(writer, 2189);
            _GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.pickerContainer).write(writer,
                    this.pickerContainer);
        }
        if ((Object) this != this.shareBg) {
            nameWriter.writeName(writer, 4666);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, this.shareBg).write(writer, this.shareBg);
        }
        if ((Object) this != this.shareText) {
            nameWriter.writeName(writer, 313);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.shareText).write(writer, this.shareText);
        }
        if ((Object) this != this.shareLinkText) {
            nameWriter.writeName(writer, 3363);
            _GsonUtil.getTypeAdapter(gson, TextView.class, this.shareLinkText).write(writer,
                    this.shareLinkText);
        }
        if ((Object) this != this.okButton) {
            nameWriter.writeName(writer, 2651);
            _GsonUtil.getTypeAdapter(gson, AppCompatButton.class, this.okButton).write(writer,
                    this.okButton);
        }
        if ((Object) this != this.folderContainer) {
            nameWriter.writeName(writer, 1504);
            _GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.folderContainer).write(writer,
                    this.folderContainer);
        }
        if ((Object) this != this.picker) {
            nameWriter.writeName(writer, 575);
            _GsonUtil.getTypeAdapter(gson, PickerFragment.class, this.picker).write(writer,
                    this.picker);
        }
        if ((Object) this != this.folderFragment) {
            nameWriter.writeName(writer, 4841);
            _GsonUtil.getTypeAdapter(gson, FolderFragment.class, this.folderFragment).write(
                    writer, this.folderFragment);
        }
        if ((Object) this != this.authorizeFragment) {
            nameWriter.writeName(writer, 2462);
            _GsonUtil.getTypeAdapter(gson, AuthorizeFragment.class, this.authorizeFragment).write(
                    writer, this.authorizeFragment);
        }
        if ((Object) this != this.viewModel) {
            nameWriter.writeName(writer, 402);
            _GsonUtil.getTypeAdapter(gson, SelectorViewModel.class, this.viewModel).write(writer,
                    this.viewModel);
        }
        if ((Object) this != this.contentObserver) {
            nameWriter.writeName(writer, 1091);
            _GsonUtil.getTypeAdapter(gson, UriChangeObserver.class, this.contentObserver).write(
                    writer, this.contentObserver);
        }
        if ((Object) this != this.clipboardManager) {
            nameWriter.writeName(writer, 3695);
            _GsonUtil.getTypeAdapter(gson, ClipboardManager.class, this.clipboardManager).write(
                    writer, this.clipboardManager);
        }
        if ((Object) this != this.clipChangedListener) {
            nameWriter.writeName(writer, 3820);
            _GsonUtil.getTypeAdapter(gson, ClipboardManager.OnPrimaryClipChangedListener.class,
                    this.clipChangedListener).write(writer, this.clipChangedListener);
        }
        writeJsonFields(gson, writer, nameWriter);
        writer.endObject();
    }


    /**
     * Reads an object in the shape writeFields20 produces. For each name, the index picks the
     * field. A non-null value is read with Gson's adapter for that class and the loop continues; a
     * null sets the field to null and falls through to nextNull.
     */
    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = fieldIndexReader.nextFieldIndex(reader);
            // The token is peeked before the switch, so the value is still unread when a case
            // decides how to consume it.
            final boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 402:
                    if (notNull) {
                        this.viewModel = gson.getAdapter(SelectorViewModel.class).read(reader);
                        continue;
                    }
                    this.viewModel = null;
                    break;
                case 575:
                    if (notNull) {
                        this.picker = gson.getAdapter(PickerFragment.class).read(reader);
                        continue;
                    }
                    this.picker = null;
                    break;
                case 1091:
                    if (notNull) {
                        this.contentObserver = gson.getAdapter(UriChangeObserver.class).read(reader);
                        continue;
                    }
                    this.contentObserver = null;
                    break;
                case 1283:
                    if (notNull) {
                        this.checklistBg = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    this.checklistBg = null;
                    break;
                case 1504:
                    if (notNull) {
                        this.folderContainer = gson.getAdapter(FrameLayout.class).read(reader);
                        continue;
                    }
                    this.folderContainer = null;
                    break;
                case 1652:
                    if (notNull) {
                        this.topView = gson.getAdapter(SelectorTopView.class).read(reader);
                        continue;
                    }
                    this.topView = null;
                    break;
                case 2189:
                    if (notNull) {
                        this.pickerContainer = gson.getAdapter(FrameLayout.class).read(reader);
                        continue;
                    }
                    this.pickerContainer = null;
                    break;
                case 2462:
                    if (notNull) {
                        this.authorizeFragment = gson.getAdapter(AuthorizeFragment.class).read(reader);
                        continue;
                    }
                    this.authorizeFragment = null;
                    break;
                case 2651:
                    if (notNull) {
                        this.okButton = gson.getAdapter(AppCompatButton.class).read(reader);
                        continue;
                    }
                    this.okButton = null;
                    break;
                case 3363:
                    if (notNull) {
                        this.shareLinkText = gson.getAdapter(TextView.class).read(reader);
                        continue;
                    }
                    this.shareLinkText = null;
                    break;
                case 3695:
                    if (notNull) {
                        this.clipboardManager = gson.getAdapter(ClipboardManager.class).read(reader);
                        continue;
                    }
                    this.clipboardManager = null;
                    break;
                case 3820:
                    if (notNull) {
                        this.clipChangedListener = gson.getAdapter(
                                ClipboardManager.OnPrimaryClipChangedListener.class).read(reader);
                        continue;
                    }
                    this.clipChangedListener = null;
                    break;
                case 4025:
                    if (notNull) {
                        this.closeButton = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    this.closeButton = null;
                    break;
                case 4558:
                    if (notNull) {
                        this.shareLinkBg = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    this.shareLinkBg = null;
                    break;
                case 4666:
                    if (notNull) {
                        this.shareBg = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    this.shareBg = null;
                    break;
                case 4841:
                    if (notNull) {
                        this.folderFragment = gson.getAdapter(FolderFragment.class).read(reader);
                        continue;
                    }
                    this.folderFragment = null;
                    break;
                case 313:
                    if (notNull) {
                        this.shareText = gson.getAdapter(TextView.class).read(reader);
                        continue;
                    }
                    this.shareText = null;
                    break;
                case 913:
                    break;
                default:
                    // Indices not handled here go to the base class, which reads their value
                    // itself; continue skips the nextNull below.
                    this.readJsonField(gson, reader, index);
                    continue;
            }
            // Reached from the null branches, this consumes the null token so the reader can move
            // on to the next name.
            reader.nextNull();
        }
        reader.endObject();
    }
}
