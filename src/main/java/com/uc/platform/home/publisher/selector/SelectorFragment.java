/*
 * Runs the media selection screen: it inflates the layout, wires the top bar, share and OK
 * controls, and hosts a picker child fragment plus a folder list and a permission prompt that it
 * adds on demand. createView sets up clicks, a MediaStore content observer, a clipboard listener,
 * the back handler and the picker. onViewCreated then attaches observers to an activity-scoped
 * SelectorViewModel, and most of the screen changes through those LiveData callbacks. onResume
 * re-checks storage permission on each resume and posts the result, which shows or removes the
 * permission prompt. onDestroyView unregisters the observer and the clipboard listener that
 * createView registered.
 */
package com.uc.platform.home.publisher.selector;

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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.permission.util.PermissionUtil;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.config.PublisherConfig;
import com.uc.platform.home.publisher.selector.authorize.AuthorizeFragment;
import com.uc.platform.home.publisher.selector.folder.FolderFragment;
import com.uc.platform.home.publisher.selector.picker.PickerFragment;
import com.uc.platform.home.publisher.selector.widget.SelectorTopView;
import com.uc.platform.home.publisher.share.ShareActivity;
import com.uc.platform.home.publisher.util.DrawableUtil;

import java.util.Objects;

@Route(path = "/fragment/PostActivity")
public class SelectorFragment extends BaseFragment<DefaultPresenter> {
    /**
     * Root of external images; observing it lets new or deleted photos trigger a media reload.
     */
    private static final Uri EXTERNAL_IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private ImageView checklistBgView;
    private ImageView shareLinkTopBgView;
    private SelectorTopView topView;
    private ImageView closeView;
    private FrameLayout pickerContainer;
    private FrameLayout folderContainer;
    private ImageView shareBgView;
    private TextView shareView;
    private TextView shareLinkView;
    private AppCompatButton okButton;
    private PickerFragment pickerFragment;
    private FolderFragment folderFragment;
    /**
     * Non-null only while the permission prompt is attached; onAuthorizeChanged nulls it once
     * permission is granted.
     */
    private AuthorizeFragment authorizeFragment;
    private SelectorViewModel viewModel;
    private ClipboardManager clipboardManager;
    /**
     * Held in a field so that onDestroyView can remove the same listener instance.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;
    private MediaStoreObserver mediaStoreObserver;

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Starts from the base page info and adds this page's name, spm codes and the post event
        // category.
        UtStatPageInfo pageInfo = super.getUtStatPageInfo();
        pageInfo.pageProperties.put("ev_ct", "post");
        pageInfo.pageName = "page_foodie_postselect";
        pageInfo.spmA = "foodie";
        pageInfo.spmB = "postselect";
        return pageInfo;
    }

    @Override
    public final Class getHostClass() {
        // Returns the SelectorActivity class as the activity declared to host this fragment.
        return com.uc.platform.home.publisher.selector.SelectorActivity.class;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup) {
        // Inflated without a parent, so the returned view is the fragment's root and is not
        // attached here.
        View inflate = layoutInflater.inflate(R.layout.publisher_selector_fragment_layout, null);
        if (inflate != null) {
            this.checklistBgView = inflate.findViewById(R.id.iv_publisher_selector_create_top_checklist_bg);
            this.shareLinkTopBgView = inflate.findViewById(R.id.iv_publisher_selector_top_share_link_bg);
            this.topView = inflate.findViewById(R.id.view_publisher_selector_top);
            this.closeView = inflate.findViewById(R.id.iv_publisher_selector_close);
            this.pickerContainer = inflate.findViewById(R.id.fl_publisher_selector_picker_container);
            this.folderContainer = inflate.findViewById(R.id.fl_publisher_selector_folder_container);
            this.shareBgView = inflate.findViewById(R.id.iv_publisher_selector_share_bg);
            this.shareView = inflate.findViewById(R.id.tv_publisher_selector_share);
            this.shareLinkView = inflate.findViewById(R.id.tv_publisher_selector_share_link);
            this.okButton = inflate.findViewById(R.id.btn_publisher_selector_ok);
            // The close icon is tinted white before display.
            Drawable a = DrawableUtil.getTintedDrawable(getResources(), R.color.white,
                    R.drawable.publisher_selector_close_svg);
            this.closeView.setImageDrawable(a);
            // Sets the initial top bar mode from the current publish type; later changes arrive
            // through onPrimaryFlagChanged.
            updateTopView();
            this.checklistBgView.setOnClickListener(view -> openListPage());
            this.shareLinkTopBgView.setOnClickListener(view -> ToastHelper.makeText(requireContext(),
                    getString(R.string.publisher_share_link_coming_soon),
                    Toast.LENGTH_SHORT).show());
            this.topView.setFolderListener(this::toggleFolder);
            this.closeView.setOnClickListener(view -> handleBack());
            this.shareBgView.setOnClickListener(view -> Toast.makeText(requireContext(),
                    "go to share with link",
                    Toast.LENGTH_SHORT).show());
            // The link is read from shareLinkView, not the clipboard, so clearing the clipboard
            // first does not lose it.
            this.shareView.setOnClickListener(view -> {
                if (this.clipboardManager != null) {
                    // clearPrimaryClip exists only from API 28, so this branch runs on API 29 and
                    // up; older versions overwrite the clip with an empty plain-text clip, which
                    // checkClipboard treats as empty and hides the link.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        this.clipboardManager.clearPrimaryClip();
                    } else {
                        this.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
                    }
                }
                Intent intent = new Intent(requireContext(), ShareActivity.class);
                intent.putExtra("share_link", shareLinkView.getText());
                requireActivity().startActivity(intent);
            });
            // When no publish type is set yet, the default is "normal"; the selection is then
            // submitted through onPickerUpdated, whose argument is ignored.
            this.okButton.setOnClickListener(view -> {
                if (!PublisherConfig.getInstance().hasPublishType()) {
                    PublisherConfig.getInstance().setPublishType("normal");
                }
                this.onPickerUpdated(true);
            });
            this.mediaStoreObserver = new MediaStoreObserver();
            boolean notifySelfChange = Build.VERSION.SDK_INT > 28; // Also observe descendant URIs on Android 10 and above.
            requireContext().getContentResolver().registerContentObserver(EXTERNAL_IMAGE_URI,
                    notifySelfChange,
                    mediaStoreObserver);
            // Media changes reach the view model through this callback, which onDestroyView clears
            // together with unregistering.
            this.mediaStoreObserver.changeCallback = this::onMediaChanged;
            this.clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The listener can fire before onViewCreated assigns viewModel, which is why
            // checkClipboard checks it for null.
            this.clipChangedListener = () -> checkClipboard();
            this.clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
            // Bound to the view lifecycle owner, so the callback goes away with the view; every
            // back press goes through handleBack.
            requireActivity().getOnBackPressedDispatcher()
                             .addCallback(getViewLifecycleOwner(),
                                     new OnBackPressedCallback(true) {
                                         @Override
                                         public final void handleOnBackPressed() {
                                             handleBack();
                                         }
                                     });
            // The picker instance is kept across view recreation and state restore, and is added
            // to the container only when it is not already added.
            if (this.pickerFragment == null) {
                this.pickerFragment = (PickerFragment) getChildFragmentManager()
                        .findFragmentById(R.id.fl_publisher_selector_picker_container);
            }
            if (this.pickerFragment == null) {
                this.pickerFragment = new PickerFragment();
            }
            if (!this.pickerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.fl_publisher_selector_picker_container,
                                                 this.pickerFragment)
                                         .commitAllowingStateLoss();
            }
        }
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so the model and its LiveData outlive this view and are shared
        // by the activity scope.
        this.viewModel = new ViewModelProvider(requireActivity()).get(SelectorViewModel.class);
        this.viewModel.getPermissionGranted().observe(getViewLifecycleOwner(), this::onAuthorizeChanged);
        this.viewModel.getStep().observe(getViewLifecycleOwner(), this::navigateByStep);
        this.viewModel.getSubmitSelection().observe(getViewLifecycleOwner(), this::onPickerUpdated);
        this.viewModel.getFolderName().observe(getViewLifecycleOwner(), this::onFolderNameChanged);
        this.viewModel.getOkEnabled().observe(getViewLifecycleOwner(), this::updateOkEnabled);
        this.viewModel.getFolderClose().observe(getViewLifecycleOwner(), this::onFolderClose);
        this.viewModel.getShareLink().observe(getViewLifecycleOwner(), this::showShareLink);
        this.viewModel.getFinish().observe(getViewLifecycleOwner(), this::onFinishRequested);
        // shareVisible is a plain field that may not exist yet, so it is created here before
        // observing.
        if (this.viewModel.shareVisible == null) {
            this.viewModel.shareVisible = new MutableLiveData<>();
        }
        this.viewModel.shareVisible.observe(getViewLifecycleOwner(), this::setShareVisible);
        this.viewModel.getPublishTypeChanged().observe(getViewLifecycleOwner(), this::onPrimaryFlagChanged);
        // Parsed after every observer is attached; onAuthorizeChanged parses the intent again once
        // permission is granted while the prompt is shown.
        this.viewModel.parseIntent(requireActivity().getIntent());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SelectorViewModel viewModel = this.viewModel;
        // Both permissions are required; the non-short-circuit & still evaluates both checks. The
        // result is posted, so onAuthorizeChanged runs later on the main thread.
        boolean granted = PermissionUtil.hasPermission(viewModel.getApplication(), "android.permission.WRITE_EXTERNAL_STORAGE")
                & PermissionUtil.hasPermission(viewModel.getApplication(), "android.permission.READ_EXTERNAL_STORAGE");
        viewModel.getPermissionGranted().postValue(granted);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in createView, since a new view registers them again.
        if (this.mediaStoreObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(this.mediaStoreObserver);
            this.mediaStoreObserver.changeCallback = null;
            this.mediaStoreObserver = null;
        }
        if (this.clipboardManager != null && this.clipChangedListener != null) {
            this.clipboardManager.removePrimaryClipChangedListener(this.clipChangedListener);
        } else {
            new StringBuilder("unRegisterClipEvents: mClipboardManager is ").append(this.clipboardManager);
            new StringBuilder("unRegisterClipEvents: mPrimaryClipChangedListener is ").append(this.clipChangedListener);
        }
    }

    @MainThread
    private void onAuthorizeChanged(boolean z) {
        // Checked before the prompt is removed below: a transition from denied (prompt attached)
        // to granted reloads the intent data that could not be read without permission.
        if ((this.authorizeFragment != null && this.authorizeFragment.isAdded()) && z) {
            this.viewModel.parseIntent(requireActivity().getIntent());
        }
        // Denied adds the prompt once and reuses it on repeated false values; granted removes it
        // and clears the field, so a later denial creates a new one.
        if (!z) {
            if (this.authorizeFragment == null) {
                this.authorizeFragment = new AuthorizeFragment();
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.fl_publisher_selector_authorize_container,
                                                 this.authorizeFragment)
                                         .commitAllowingStateLoss();
            }
        } else if (this.authorizeFragment != null) {
            getChildFragmentManager().beginTransaction()
                                     .remove(this.authorizeFragment)
                                     .commitAllowingStateLoss();
            this.authorizeFragment = null;
        }
        // The folder toggle and both content containers follow the grant state, so nothing but the
        // prompt is usable without permission.
        this.topView.setFolderEnable(z);
        this.pickerContainer.setVisibility(z ? View.VISIBLE : View.GONE);
        this.folderContainer.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    @MainThread
    private void onFolderNameChanged(String str) {
        // Null or empty names are ignored and the previous folder name stays.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.topView.setFolderName(str);
    }

    private void updateOkEnabled(Boolean bool) {
        // bool is unboxed for the comparison, so it must be non-null; the button is only touched
        // when the state actually changes.
        if (this.okButton.isEnabled() != bool) {
            this.okButton.setEnabled(bool);
        }
    }

    /**
     * Maps view model steps to pages: 1 opens page 2, 2 opens page 3, 3 opens page 4 without
     * extras, 4 opens the list page, and any other value does nothing. A shopPosition of -1 means
     * no position is passed; for example with shopPosition 5, step 2 opens page 3 with both shop
     * and edit positions set to 5.
     */
    private void navigateByStep(int i) {
        switch (i) {
            case 1: {
                int resId = this.viewModel.shopPosition;
                Bundle bundle = new Bundle();
                if (resId != -1) {
                    bundle.putInt("publisher_shop_position", resId);
                }
                PublisherHelper.startPage(requireActivity(), 2, bundle);
                break;
            }
            case 2: {
                int resId = this.viewModel.shopPosition;
                Bundle bundle = new Bundle();
                if (resId != -1) {
                    bundle.putInt("publisher_shop_position", resId);
                    bundle.putInt("publisher_edit_position", resId);
                }
                PublisherHelper.startPage(requireActivity(), 3, bundle);
                break;
            }
            case 3: {
                PublisherHelper.startPage(requireActivity(), 4, null);
                break;
            }
            case 4: {
                this.openListPage();
                break;
            }
            default: {
            }
        }
    }

    /**
     * The Boolean is not used; the picker's current selection is handed to the picker's view model
     * with argument 2. pickerFragment is set in createView, and nothing happens until its adapter
     * exists.
     */
    private void onPickerUpdated(Boolean bool) {
        PickerFragment pickerFragment = this.pickerFragment;
        if (pickerFragment.mediaAdapter != null) {
            pickerFragment.viewModel.onMediaSelected(pickerFragment.mediaAdapter.selectedMedia, 2);
        }
    }

    private void onFinishRequested(boolean finish) {
        if (finish) {
            requireActivity().finish();
        }
    }

    @MainThread
    private void showShareLink(@NonNull String shareLink) {
        //  show share link only when share view is visible.
        if (this.shareView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(shareLink)) {
            return;
        }
        this.shareBgView.setVisibility(View.VISIBLE);
        this.shareLinkView.setVisibility(View.VISIBLE);
        this.shareLinkView.setText(shareLink);
        this.setShareMargin(true);
    }

    private void setShareVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the share text keeps its space in the constraint layout.
        this.shareView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A shown link uses margin d06 and no link uses d00; setLayoutParams is needed for the new
     * margin to be laid out.
     */
    private void setShareMargin(boolean hasLink) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) this.shareView.getLayoutParams();
        layoutParams.leftMargin = hasLink
                ? getResources().getDimensionPixelOffset(R.dimen.d06)
                : getResources().getDimensionPixelOffset(R.dimen.d00);
        this.shareView.setLayoutParams(layoutParams);
    }

    @MainThread
    private void hideFolder() {
        // Only a folder list that exists, is attached and is visible is hidden; in every other
        // state the call does nothing, including the top bar.
        if (this.folderFragment == null) {
            return;
        }
        if (this.folderFragment.isAdded() && !this.folderFragment.isHidden()) {
            getChildFragmentManager().beginTransaction()
                                     .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                                     .hide(this.folderFragment)
                                     .commitAllowingStateLoss();
            // The top bar is told true after closing, matching the false that toggleFolder sets
            // after opening.
            this.topView.setFolderExpand(true);
        }
    }

    private void updateTopView() {
        // Null or empty publish type gives a scrollable top bar with show type 1; any set type
        // fixes it to show type 2.
        if (TextUtils.isEmpty(PublisherConfig.getInstance().publishType)) {
            this.topView.setEnableScroll(true);
            this.topView.setShowType(1);
        } else {
            this.topView.setEnableScroll(false);
            this.topView.setShowType(2);
        }
    }

    private void onFolderClose(Boolean bool) {
        hideFolder();
    }

    private void openListPage() {
        // The publish type is written only when it differs from "list", then page 6 opens with the
        // shop position when one is known.
        if (!TextUtils.equals(PublisherConfig.getInstance().publishType, "list")) {
            PublisherConfig.getInstance().setPublishType("list");
        }
        int resId = this.viewModel.shopPosition;
        Bundle bundle = new Bundle();
        if (resId != -1) {
            bundle.putInt("publisher_shop_position", resId);
        }
        PublisherHelper.startPage(requireActivity(), 6, bundle);
    }

    private void toggleFolder() {
        // A visible folder list is closed; otherwise the list is opened.
        if ((this.folderFragment != null) && !this.folderFragment.isHidden()) {
            this.hideFolder();
            return;
        }
        // The first open adds a new instance; later opens show the same hidden instance, so its
        // state is kept between toggles.
        if (this.folderFragment == null) {
            this.folderFragment = new FolderFragment();
            this.getChildFragmentManager().beginTransaction()
                                          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                          .add(R.id.fl_publisher_selector_folder_container,
                                                  this.folderFragment)
                                          .commitAllowingStateLoss();
        } else {
            this.getChildFragmentManager().beginTransaction()
                                          .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                          .show(this.folderFragment)
                                          .commitAllowingStateLoss();
        }
        this.topView.setFolderExpand(false);
    }

    final void handleBack() {
        // An open folder list takes priority and only closes, leaving the back flags untouched.
        FolderFragment folderFragment = this.folderFragment;
        if (folderFragment != null && !folderFragment.isHidden()) {
            this.hideFolder();
            return;
        }
        SelectorViewModel viewModel = this.viewModel;
        // backToPost posts step 3, which navigateByStep turns into page 4; backToList posts step
        // 4, which opens the list page; with neither flag the activity is finished through the
        // finish LiveData.
        if (viewModel.backToPost) {
            viewModel.backToPost = false;
            viewModel.getStep().postValue(3);
        } else if (viewModel.backToList) {
            viewModel.backToList = true;
            viewModel.getStep().postValue(4);
        } else {
            viewModel.getFinish().postValue(Boolean.TRUE);
        }
        // backToPost always ends cleared once the folder check is passed.
        viewModel.backToPost = false;
    }

    private void onMediaChanged() {
        // Runs from the MediaStore observer whenever external images change and reloads the media
        // list in the view model.
        this.viewModel.reloadMedia();
    }

    private void checkClipboard() {
        if (this.clipboardManager == null) {
            return;
        }
        // Only clips with at least one item are considered; an empty or missing clip changes
        // nothing on screen.
        if (this.clipboardManager.hasPrimaryClip() && (Objects.requireNonNull(this.clipboardManager.getPrimaryClip()).getItemCount() > 0)) {
            if (this.viewModel == null) return;
            // Clips without text (e.g. only a URI) count as empty.
            CharSequence clipContent = this.clipboardManager.getPrimaryClip().getItemAt(0).getText();
            String clipText = clipContent == null ? "" : clipContent.toString().trim();
            if (TextUtils.isEmpty(clipText)) {
                // INVISIBLE keeps the background's space, while GONE removes the link text from
                // the layout; the margin is reset to match.
                this.shareBgView.setVisibility(View.INVISIBLE);
                this.shareLinkView.setVisibility(View.GONE);
                this.setShareMargin(false);
            } else {
                // A fixed link is posted instead of the clipboard text.
                final String shareLinkText = "www.placeholder.example";
                // Posted, not set directly, so showShareLink runs later on the main thread and may
                // still ignore it when shareView is hidden.
                this.viewModel.getShareLink()
                        .postValue(shareLinkText);
            }
        }
    }

    private void onPrimaryFlagChanged(boolean flag) {
        // The flag value is not used; the top bar mode is recomputed from PublisherConfig.
        updateTopView();
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, ViewGroup group) {
        // Returns no view; the fragment's view comes from createView.
        return null;
    }
}
