/*
 * Drives the screen where a user builds a checklist of shops: entering a title, adding, moving,
 * reordering and deleting shops, then going on to publish. onCreateView binds the views, reads the
 * shop limit from remote config, wires click, text and shop-callback listeners, registers the back
 * handler and starts a 15-second auto-save timer; onViewCreated then attaches the activity-scoped
 * ChecklistViewModel, whose LiveData pushes the title, shop list and edit position into the views.
 * Title edits and shop counts are read from and written to the shared DraftKeys singleton, and
 * most navigation leaves this fragment as Flutter route events or PublisherHelper.startPublisher
 * calls. Leaving goes through handleExit, which either asks whether to keep the draft or clears
 * it, and close stops the timer and clears the recovery flag. writeFields7 and readFields7 move
 * the fields to and from JSON by numeric field index.
 */
package com.uc.platform.home.publisher.checklist.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.internal.TextWatcherAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.checklist.ChecklistViewModel;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopCallback;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopContentView;
import com.uc.platform.home.publisher.checklist.add.shop.ChecklistShopItem;
import com.uc.platform.home.publisher.manager.ChecklistData;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.publish.adapters.Payload;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.home.publisher.recovery.RecoveryFlagStore;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.sdk.cms.CMSService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Extends JsonSerializableBase, whose writeJsonFields and readJsonField handle every field that
 * the two serializer methods at the end do not list themselves.
 */
public class ChecklistAddFragment extends JsonSerializableBase {

    private ImageView backButton;
    private AppCompatButton nextButton;
    private AppCompatEditText titleEdit;
    private TextView sequenceText;
    private ChecklistShopContentView shopContentView;
    private Group shopGroup;
    private ImageView shopBackgroundImage;
    private ImageView shopImage;
    /**
     * Package-private; shown by the shop callback's onDetach while a shop is being dragged, and
     * hidden again by onAttach.
     */
    Group dragDeleteGroup;
    private ImageView dragDeleteImage;

    /**
     * Assigned only in onViewCreated, so it is still null while onCreateView runs; the listeners
     * that read it fire only after the view exists.
     */
    ChecklistViewModel viewModel;
    /**
     * Created on the first focus gain of the title field; until then onNextClicked skips hiding
     * the keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Upper limit on shops, from remote config or 10; it hides the add-shop group in
     * updateShopVisibility and blocks onAddShopClicked.
     */
    private int maxShopCount;
    /**
     * Set back to null by cancelTimer, which onDestroyView checks before cancelling again.
     */
    private Timer autoSaveTimer;
    /**
     * Built on the first exit request and reused for every later one.
     */
    private StoragePermissionDialog exitDialog;
    /**
     * Built on the first delete request and reused; runTask swaps its listener each time.
     */
    StoragePermissionDialog deleteDialog;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; the lint warning for that is suppressed above.
        View rootView = inflater.inflate(
                R.layout.publisher_checklist_add_fragment_layout, null);
        if (rootView != null) {
            // An empty default means a missing key and an empty value are treated the same way.
            String maxShopConfig = CMSService.getInstance().getParamConfig("editor_gourmet_count", "");

            if (TextUtils.isEmpty(maxShopConfig)) {
                // Fallback limit when the config gives nothing.
                maxShopCount = 10;
            } else {
                // The value must be a plain decimal string; for example "8" makes the limit 8
                // shops.
                maxShopCount = Integer.parseInt(maxShopConfig);
            }
            rootView.setFocusableInTouchMode(true);
            backButton = rootView.findViewById(R.id.iv_publisher_checklist_add_back);
            nextButton = rootView.findViewById(R.id.btn_publisher_checklist_add_next);
            titleEdit = rootView.findViewById(R.id.et_publisher_checklist_add_title);
            sequenceText = rootView.findViewById(R.id.tv_publisher_checklist_add_sequence);
            shopContentView = rootView
                    .findViewById(R.id.view_publisher_checklist_add_shop_content);
            shopGroup = rootView.findViewById(R.id.group_publisher_checklist_add_shop);
            shopBackgroundImage = rootView.findViewById(R.id.iv_publisher_checklist_add_shop_bg);
            shopImage = rootView.findViewById(R.id.iv_publisher_checklist_add_shop);
            dragDeleteGroup = rootView
                    .findViewById(R.id.group_publisher_checklist_add_shop_drag_delete);
            dragDeleteImage = rootView
                    .findViewById(R.id.iv_publisher_checklist_add_shop_bottom_drag_delete);
            // Tints the small add icon white; if no drawable comes back, the image keeps whatever
            // the layout gave it.
            Drawable shopDrawable = DrawableUtils
                    .getTintedDrawable(getResources(), R.color.white,
                            R.drawable.publisher_checklist_add_small_svg, null);
            if (shopDrawable != null) {
                shopImage.setImageDrawable(shopDrawable);
            }

            // A constraint Group applies its visibility to every referenced view, so the
            // background, icon and label of the add-shop button appear and disappear as one unit.
            int[] shopIds = new int[]{R.id.iv_publisher_checklist_add_shop_bg,
                    R.id.iv_publisher_checklist_add_shop, R.id.tv_publisher_checklist_add_shop};
            shopGroup.setReferencedIds(shopIds);
            // Same grouping for the drag-to-delete area: background, icon and label.
            int[] dragDeleteIds = new int[]{R.id.iv_publisher_checklist_add_shop_bottom_drag_delete_bg,
                    R.id.iv_publisher_checklist_add_shop_bottom_drag_delete, R.id.tv_publisher_checklist_add_shop_bottom_drag_delete};
            dragDeleteGroup.setReferencedIds(dragDeleteIds);

            backButton.setOnClickListener(this::onBackClicked);
            nextButton.setOnClickListener(this::onNextClicked);
            sequenceText.setOnClickListener(this::onSequenceClicked);
            shopBackgroundImage.setOnClickListener(this::onAddShopClicked);
            // Each keystroke stores the trimmed title in DraftKeys, so the draft and the auto-save
            // always see the current title; for example "  Noodles " is stored as "Noodles".
            titleEdit.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public final void onTextChanged(@NonNull CharSequence sequence, int start,
                                                int before, int count) {
                    super.onTextChanged(sequence, start, before, count);
                    DraftKeys.getInstance().setChecklistTitle(sequence.toString().trim());
                }
            });
            // The focus gain followed by a loss runs onTitleFocusChange both ways, so the field
            // starts with no key listener and an end ellipsis until the user focuses it.
            titleEdit.setOnFocusChangeListener(this::onTitleFocusChange);
            titleEdit.requestFocus();
            titleEdit.clearFocus();
            shopContentView.setShopListener(new ChecklistShopCallback() {

                @Override
                public final void onProgress(int shopPosition, int editPosition) {
                    // Opens the publisher in mode 3 with the chosen shop and its edit position;
                    // onSelect below uses mode 1 with only the shop position.
                    Bundle bundle = new Bundle();
                    bundle.putInt("publisher_from_inner", 6);
                    bundle.putInt("publisher_shop_position", shopPosition);
                    bundle.putInt("publisher_edit_position",
                            editPosition);
                    PublisherHelper.startPublisher(requireActivity(), 3, bundle);
                }

                @Override
                public final void onSelect(int shopPosition) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("publisher_from_inner", 6);
                    bundle.putInt("publisher_shop_position", shopPosition);
                    PublisherHelper.startPublisher(requireActivity(), 1, bundle);
                }

                @Override
                public final void onRemove(int position) {
                    // The value received here is passed on as the count for updateShopVisibility.
                    updateShopVisibility(position);
                }

                @Override
                public final void onDetach() {
                    // The delete target is made visible first and its rectangle is read in a
                    // posted runnable, after the next layout pass, so the bounds handed to the
                    // shop view are those of the now visible image.
                    dragDeleteGroup.setVisibility(View.VISIBLE);
                    dragDeleteGroup.post(
                            ChecklistAddFragment.this::updateDragDeleteRect);
                }

                @Override
                public final void onAttach() {
                    // INVISIBLE rather than GONE keeps the area's space in the layout.
                    dragDeleteGroup.setVisibility(View.INVISIBLE);
                }

                @Override
                public final void runTask(Runnable event) {
                    // The dialog is configured once; on later calls, if the child fragment manager
                    // already holds a fragment under the dialog's tag, the request is dropped so
                    // dialogs do not stack.
                    if (deleteDialog == null) {
                        deleteDialog = new StoragePermissionDialog();
                        deleteDialog.title = "是否确认删除该店铺?";
                        deleteDialog.confirmText = "删除";
                        deleteDialog.cancelText = "取消";
                    } else {
                        if (getChildFragmentManager()
                                .findFragmentByTag(deleteDialog.getTag()) != null) {
                            return;
                        }
                    }

                    // Replaced on every request so Confirm always runs the event of the latest
                    // request, not one captured earlier.
                    deleteDialog.listener = new StoragePermissionDialog.Listener() {
                        @Override
                        public final void onCancel() {
                            deleteDialog.dismiss();
                        }

                        @Override
                        public final void onConfirm() {
                            // The removal runs before the dialog closes; Cancel closes it without
                            // running anything.
                            event.run();
                            deleteDialog.dismiss();
                        }
                    };
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, at the cost of not restoring it.
                    getChildFragmentManager().beginTransaction().add(deleteDialog,
                            deleteDialog.getTag() + "_delete").commitAllowingStateLoss();
                }

                @Override
                public final void onMove(int position) {
                    // Records which shop is being relocated; onAddShopClicked stores -1 here
                    // instead.
                    viewModel.selectedShopPosition = position;
                    ChecklistShopItem item = viewModel.getShopListLiveData().getValue()
                            .get(position);
                    if (item != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("showNextStep", Boolean.FALSE);
                        map.put("title", "选择地点");

                        List<Payload.PublishItem> cityList = new ArrayList<>();
                        String shopName = item.shopName;
                        String mapId = item.mapId;
                        // The current place is preselected only when both name and map id are
                        // non-empty; otherwise an empty list is sent, serialized as "[]".
                        if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(mapId)) {
                            Payload.PublishItem publishItem = new Payload.PublishItem();
                            Payload.GeoLocation location = new Payload.GeoLocation();
                            location.name = item.shopAddress;
                            publishItem.location = location;
                            publishItem.description = mapId;
                            publishItem.title = shopName;
                            cityList.add(publishItem);
                        }
                        // Flutter receives the list as a JSON string, not as objects.
                        map.put("selectedCityList", new Gson().toJson(cityList));
                        map.put("selectedCity", item.cityName);

                        Bundle bundle = FlutterBundleHelper.getInstance()
                                .createBundle("/flutter/classRepresent/markRestaurant",
                                        null, map);
                        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
                    }
                }
            });
            // Bound to the view lifecycle owner, so the callback is removed with the view; system
            // back shows the exit dialog just like the back button.
            requireActivity().getOnBackPressedDispatcher()
                    .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                        @Override
                        public final void handleOnBackPressed() {
                            handleExit(true);
                        }
                    });
            // TimerTask runs on the Timer's own background thread, not the main thread, saving the
            // current model's clone under publishKey.
            autoSaveTimer = new Timer();
            autoSaveTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public final void run() {
                    final DraftKeys draftKeys = DraftKeys.getInstance();
                    DraftStore.getInstance().saveDraft(
                            draftKeys.publishKey, draftKeys.getCurrentModel().clone());
                }
            }, (long) (15 * 1000), (long) (15 * 1000));
            // Stays true while this screen is open; close() sets it back to false.
            RecoveryFlagStore.setRecoveryFlag(true);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every fragment of that activity shares the same ViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(ChecklistViewModel.class);
        viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleText);
        viewModel.getShopListLiveData()
                .observe(getViewLifecycleOwner(), this::setShopList);
        viewModel.getPositionLiveData().observe(getViewLifecycleOwner(),
                integer -> setEditPosition(integer));

        // postValue delivers on the main thread later, after the observers above are in place;
        // setTitleText then fires the text watcher, which writes the title back into DraftKeys.
        viewModel.getTitleLiveData().postValue(ChecklistData.getChecklistTitle());
    }

    @Override
    public void onDestroyView() {
        // The timer is already null if close() ran first, so cancelling again is skipped.
        if (autoSaveTimer != null) {
            cancelTimer();
        }
        super.onDestroyView();
    }

    private void onTitleFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Without a key listener the field takes no typed input, and the end ellipsis shortens
            // long titles while unfocused.
            titleEdit.setKeyListener(null);
            titleEdit.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            titleEdit.setEllipsize(null);
            // Restores plain typing with no auto-capitalization and no auto-text correction.
            titleEdit.setKeyListener(
                    new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            Editable editable = titleEdit.getText();
            if (editable != null) {
                // Puts the caret after the last character, e.g. at 12 for a 12-character title.
                titleEdit.setSelection(editable.length());
            }
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // Flag 0 requests the keyboard with no extra conditions.
            inputMethodManager.showSoftInput(titleEdit, 0);
        }
    }

    /**
     * With a limit of 10: a count of 1 hides the reorder text and shows the add button; 2 to 9
     * show both; 10 or more removes the add button from the layout.
     */
    final void updateShopVisibility(int count) {
        sequenceText.setVisibility(count >= 2 ? View.VISIBLE : View.INVISIBLE);
        shopGroup.setVisibility(count >= maxShopCount ? View.GONE : View.VISIBLE);
    }

    /**
     * The rectangle is in global coordinates and is handed to the shop view as the drop zone for
     * deletion.
     */
    private void updateDragDeleteRect() {
        Rect tempRect = new Rect();
        dragDeleteImage.getGlobalVisibleRect(tempRect);
        shopContentView.setDragDeleteRect(tempRect);
    }

    private void setTitleText(String title) {
        titleEdit.setText(title);
    }

    /**
     * Each list update refreshes the shop view and recomputes both visibilities from the new size.
     */
    private void setShopList(@NonNull List<ChecklistShopItem> list) {
        shopContentView.setShopDatas(list);
        updateShopVisibility(list.size());
    }

    private void setEditPosition(int position) {
        shopContentView.setEditPosition(position);
    }

    /**
     * Counts shops from the draft model in DraftKeys, not from the ViewModel; 0 when there is no
     * model or it has no checklist info.
     */
    private static int getShopCount() {
        PublisherModel model = DraftKeys.getInstance().peekCurrentModel();
        return model != null && model.hasChecklistInfo() ? model.getChecklistModel()
                .getShopModels().size() : 0;
    }

    private void setSelectPosition(int position) {
        shopContentView.setSelectPosition(position);
    }

    /**
     * Every shop in the current draft with both a name and a map id becomes one entry; for 3 shops
     * where one lacks a map id, 2 entries are sent.
     */
    private static void putShopCityList(Map<String, Object> map) {
        ArrayList<PublisherChecklistShopModel> shopList = DraftKeys.getInstance()
                .getCurrentModel().getChecklistModel().getShopModels();
        List<Payload.PublishItem> cityList = new ArrayList<>();
        for (PublisherChecklistShopModel shopModel : shopList) {
            if (shopModel != null) {
                String shopName = shopModel.getShopName();
                String mapId = shopModel.getMapId();
                if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(mapId)) {
                    Payload.PublishItem item = new Payload.PublishItem();
                    Payload.GeoLocation location = new Payload.GeoLocation();
                    location.name = shopModel.getShopAddress();
                    item.location = location;
                    item.description = mapId;
                    item.title = shopName;
                    cityList.add(item);
                }
            }
        }
        map.put("selectedCityList", new Gson().toJson(cityList));
    }

    /**
     * Cancel discards the draft and closes; Confirm saves it in the background and closes.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new StoragePermissionDialog();
            exitDialog.listener = new StoragePermissionDialog.Listener() {
                @Override
                public final void onCancel() {
                    // On this dialog, Cancel is the discard action: it deletes the stored draft
                    // under publishKey.
                    DraftStore.getInstance()
                            .clear(DraftKeys.getInstance().publishKey);
                    ChecklistAddFragment.this.close();
                }

                @Override
                public final void onConfirm() {
                    // The model is cloned on the main thread, then filter effects and the save run
                    // on a background executor while close() runs at once.
                    final PublisherModel model = DraftKeys.getInstance().getCurrentModel()
                            .clone();
                    BackgroundExecutor.execute(() -> saveDraftInBackground(model));
                    ChecklistAddFragment.this.close();
                }

                private void saveDraftInBackground(PublisherModel model) {
                    PublishCacheUtils.applyFilterEffects(model);
                    // Stored under the model's own data key rather than publishKey.
                    DraftStore.getInstance().saveDraft(model.getDataKey(), model);
                }

            };
        }
        // Shown with commitAllowingStateLoss, like the delete dialog.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(exitDialog, exitDialog.getTag()).commitAllowingStateLoss();
    }

    /**
     * True from the back button and system back; false clears the draft and closes without asking.
     */
    final void handleExit(boolean showDialog) {
        if (showDialog) {
            showExitDialog();
        } else {
            DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
            close();
        }
    }

    private void close() {
        // Stopping the timer first means no later auto-save re-writes a draft that was just
        // cleared; the timer must still be non-null here.
        cancelTimer();
        PublisherHelper.close();
        RecoveryFlagStore.setRecoveryFlag(false);
    }

    private void cancelTimer() {
        // cancel stops future runs, purge drops the cancelled tasks, and null marks the timer as
        // stopped for onDestroyView.
        autoSaveTimer.cancel();
        autoSaveTimer.purge();
        autoSaveTimer = null;
    }

    private void onAddShopClicked(View view) {
        // With the limit of 10 and 10 shops in the draft, only the toast is shown and the picker
        // is not opened.
        if (getShopCount() >= maxShopCount) {
            ToastHelper.create(getContext(), "最多添加" + maxShopCount + "家店铺哦～", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // -1 marks that the picked place is for a new shop, not one being moved.
        viewModel.selectedShopPosition = -1;
        Map<String, Object> map = new HashMap<>();
        map.put("showNextStep", Boolean.FALSE);
        map.put("title", "选择地点");
        // Unlike onMove, places already in the checklist are hidden from the picker.
        map.put("hideSelectedItem", Boolean.TRUE);
        putShopCityList(map);

        String cityName = null;
        ILocationService service = ServiceLocator.getInstance().getService(ILocationService.class);
        // The city stays null when no location is known, and then no selectedCity is sent.
        if (service.getLocation() != null) {
            cityName = service.getLocation().getCity();
        }
        if (!TextUtils.isEmpty(cityName)) {
            // Every "市" character is removed, so a city name ending in that suffix is sent without
            // it.
            map.put("selectedCity", cityName.replace("市", ""));
        }

        Bundle bundle = FlutterBundleHelper.getInstance()
                .createBundle("/flutter/classRepresent/markRestaurant", null, map);
        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
    }

    private void onSequenceClicked(View view) {
        // Reads the shop list from the ViewModel's checklistStore; when it is null or empty,
        // nothing happens.
        ChecklistData checklistData = viewModel.checklistStore;
        if (checklistData.shopList != null && !checklistData.shopList.isEmpty()) {
            List<Map<String, Object>> itemList = new ArrayList<>();
            // Only map id and shop name are sent to the ordering page, as "id" and "title".
            for (ChecklistShopItem publisherChecklistShopModel : checklistData.shopList) {
                Map<String, Object> shopMap = new HashMap<>();
                shopMap.put("id", publisherChecklistShopModel.mapId);
                shopMap.put("title", publisherChecklistShopModel.shopName);
                itemList.add(shopMap);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("items", itemList);
            Bundle bundle = FlutterBundleHelper.getInstance()
                    .createBundle("/flutter/shop/order", null, map);
            new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
        }
    }

    private void onNextClicked(View view) {
        if (inputMethodManager != null) {
            // Hides the keyboard only if it was ever shown through onTitleFocusChange.
            inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
        }
        // At least 3 shops are needed; with 2, the minimum-count toast names 3 and nothing else
        // happens.
        if (getShopCount() >= 3) {
            PublisherModel model = DraftKeys.getInstance().peekCurrentModel();
            // -1 from findEmptyDescribePosition means no shop lacks a description.
            final int position = model == null ? -1
                    : model.getChecklistModel().findEmptyDescribePosition();
            if (position != -1) {
                // The first shop without a description is selected on the view's queue and the
                // user is told to fill it in before continuing.
                shopContentView.post(() -> setSelectPosition(position));
                ToastHelper.create(getContext(),
                        getString(R.string.publisher_checklist_shop_describe_remind),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Inclusive bounds on the raw, untrimmed text: 4 characters fail and 5 to 30 pass, so
            // surrounding spaces count toward the length here although DraftKeys stores the
            // trimmed title.
            if (titleEdit.length() >= 5 && titleEdit.length() <= 30) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("publisher_pure_text", true);
                // Mode 4 with the pure-text flag continues to the publish step.
                PublisherHelper.startPublisher(requireActivity(), 4, bundle);
            } else {
                ToastHelper.create(getContext(),
                        getString(R.string.publisher_checklist_title_word_count_prompt),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // The string resource is formatted with 3, the same minimum checked above.
            ToastHelper.create(getContext(), getString(
                    R.string.publisher_checklist_shop_min_count_remind, 3),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void onBackClicked(View view) {
        handleExit(true);
    }

    // Writes the fields as a JSON object, each field keyed by its numeric index.
    public final void writeFields7(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter)
            throws IOException {
        writer.beginObject();
        // Each reference field is skipped only when it refers to this same object; otherwise its
        // name index is written, then the value through a type adapter chosen for its declared
        // class.
        if ((Object) this != backButton) {
            fieldWriter.writeName(writer, 1241);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, backButton).write(writer, backButton);
        }
        if ((Object) this != nextButton) {
            fieldWriter.writeName(writer, 1308);
            _GsonUtil.getTypeAdapter(gson, AppCompatButton.class, nextButton).write(writer, nextButton);
        }
        if ((Object) this != titleEdit) {
            fieldWriter.writeName(writer, 1616);
            _GsonUtil.getTypeAdapter(gson, AppCompatEditText.class, titleEdit).write(writer, titleEdit);
        }
        if ((Object) this != sequenceText) {
            fieldWriter.writeName(writer, 3974);
            _GsonUtil.getTypeAdapter(gson, TextView.class, sequenceText).write(writer, sequenceText);
        }
        if ((Object) this != shopContentView) {
            fieldWriter.writeName(writer, 475);
            _GsonUtil.getTypeAdapter(gson, ChecklistShopContentView.class, shopContentView).write(writer, shopContentView);
        }
        if ((Object) this != shopGroup) {
            fieldWriter.writeName(writer, 2893);
            _GsonUtil.getTypeAdapter(gson, Group.class, shopGroup).write(writer, shopGroup);
        }
        if ((Object) this != shopBackgroundImage) {
            fieldWriter.writeName(writer, 1895);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, shopBackgroundImage).write(writer, shopBackgroundImage);
        }
        if ((Object) this != shopImage) {
            fieldWriter.writeName(writer, 2197);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, shopImage).write(writer, shopImage);
        }
        if ((Object) this != dragDeleteGroup) {
            fieldWriter.writeName(writer, 2517);
            _GsonUtil.getTypeAdapter(gson, Group.class, dragDeleteGroup).write(writer, dragDeleteGroup);
        }
        if ((Object) this != dragDeleteImage) {
            fieldWriter.writeName(writer, 4285);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, dragDeleteImage).write(writer, dragDeleteImage);
        }
        if ((Object) this != viewModel) {
            fieldWriter.writeName(writer, 402);
            _GsonUtil.getTypeAdapter(gson, ChecklistViewModel.class, viewModel).write(writer, viewModel);
        }
        if ((Object) this != inputMethodManager) {
            fieldWriter.writeName(writer, 579);
            _GsonUtil.getTypeAdapter(gson, InputMethodManager.class, inputMethodManager).write(writer, inputMethodManager);
        }
        if ((Object) this != exitDialog) {
            fieldWriter.writeName(writer, 3233);
            _GsonUtil.getTypeAdapter(gson, StoragePermissionDialog.class, exitDialog).write(writer, exitDialog);
        }
        if ((Object) this != deleteDialog) {
            fieldWriter.writeName(writer, 1188);
            _GsonUtil.getTypeAdapter(gson, StoragePermissionDialog.class, deleteDialog).write(writer, deleteDialog);
        }
        // The primitive limit has no skip check and is always written as a number.
        fieldWriter.writeName(writer, 2498);
        writer.value(maxShopCount);
        if ((Object) this != autoSaveTimer) {
            fieldWriter.writeName(writer, 1028);
            _GsonUtil.getTypeAdapter(gson, Timer.class, autoSaveTimer).write(writer, autoSaveTimer);
        }
        // Fields handled by the superclass are added inside the same object before it is closed.
        writeJsonFields(gson, writer, fieldWriter);
        writer.endObject();
    }

    // Reads a JSON object written by writeJson; unknown indexes go to the superclass.
    public final void readFields7(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each property name is turned into a numeric index, and whether the value is JSON
            // null is peeked before dispatching on it.
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 402:
                    if (notNull) {
                        viewModel = gson.getAdapter(ChecklistViewModel.class).read(reader);
                        // continue skips the nextNull at the end of the loop because the adapter
                        // has already consumed the value.
                        continue;
                    }
                    // A JSON null clears the field, and the break leads to nextNull, which
                    // consumes the null token.
                    viewModel = null;
                    break;
                case 475:
                    if (notNull) {
                        shopContentView = gson.getAdapter(ChecklistShopContentView.class).read(reader);
                        continue;
                    }
                    shopContentView = null;
                    break;
                case 579:
                    if (notNull) {
                        inputMethodManager = gson.getAdapter(InputMethodManager.class).read(reader);
                        continue;
                    }
                    inputMethodManager = null;
                    break;
                case 1028:
                    if (notNull) {
                        autoSaveTimer = gson.getAdapter(Timer.class).read(reader);
                        continue;
                    }
                    autoSaveTimer = null;
                    break;
                case 1188:
                    if (notNull) {
                        deleteDialog = gson.getAdapter(StoragePermissionDialog.class).read(reader);
                        continue;
                    }
                    deleteDialog = null;
                    break;
                case 1241:
                    if (notNull) {
                        backButton = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    backButton = null;
                    break;
                case 1308:
                    if (notNull) {
                        nextButton = gson.getAdapter(AppCompatButton.class).read(reader);
                        continue;
                    }
                    nextButton = null;
                    break;
                case 1616:
                    if (notNull) {
                        titleEdit = gson.getAdapter(AppCompatEditText.class).read(reader);
                        continue;
                    }
                    titleEdit = null;
                    break;
                case 1895:
                    if (notNull) {
                        shopBackgroundImage = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    shopBackgroundImage = null;
                    break;
                case 2197:
                    if (notNull) {
                        shopImage = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    shopImage = null;
                    break;
                case 2498:
                    if (notNull) {
                        try {
                            // A non-integer number raises NumberFormatException, which is rethrown
                            // as JsonSyntaxException; a JSON null keeps the current limit because
                            // an int cannot hold null.
                            maxShopCount = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2517:
                    if (notNull) {
                        dragDeleteGroup = gson.getAdapter(Group.class).read(reader);
                        continue;
                    }
                    dragDeleteGroup = null;
                    break;
                case 2893:
                    if (notNull) {
                        shopGroup = gson.getAdapter(Group.class).read(reader);
                        continue;
                    }
                    shopGroup = null;
                    break;
                case 3233:
                    if (notNull) {
                        exitDialog = gson.getAdapter(StoragePermissionDialog.class).read(reader);
                        continue;
                    }
                    exitDialog = null;
                    break;
                case 3974:
                    if (notNull) {
                        sequenceText = gson.getAdapter(TextView.class).read(reader);
                        continue;
                    }
                    sequenceText = null;
                    break;
                case 4285:
                    if (notNull) {
                        dragDeleteImage = gson.getAdapter(ImageView.class).read(reader);
                        continue;
                    }
                    dragDeleteImage = null;
                    break;
                default:
                    // Indexes not listed here go to the superclass, which must consume the value
                    // itself, so the loop continues without nextNull.
                    readJsonField(gson, reader, fieldIndex);
                    continue;
            }
            // Reached only for a null value of a known field; consuming the null keeps the reader
            // at the next property.
            reader.nextNull();
        }
        reader.endObject();
    }

}
