/*
 * Runs the post-composition screen. It inflates the form and wires the title, the detail text, and
 * the emoji, mention and dish inputs, and it shows images or video, the shop and topic choices and
 * a rating; pressing publish starts the upload. Edits go into the current model held by DraftKeys
 * and are written to the draft store on many edits and by a fixed-rate timer. PublishViewModel
 * comes from the hosting activity and pushes data back through LiveData observers registered in
 * onViewCreated. Publishing runs a chain of checks that can stop it with a toast, and upload
 * statuses then drive the progress, retry, error and success handling. Back presses hide the
 * keyboard first and then decide, through the view model's flag, whether to ask before leaving.
 */
package com.uc.platform.home.publisher.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.internal.TextWatcherAdapter;
import com.google.gson.Gson;
import com.uc.account.sdk.AccountSDKAPI;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.util.base.thread.BackgroundExecutor;
import com.uc.flutter.router2.FlutterBundleHelper;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.base.app.AppContext;
import com.uc.platform.framework.toast.ToastHelper;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.emoji.EmojiSpans;
import com.uc.platform.home.operations.benefit.TicketDialogHelper;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.PublisherHelper;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.cmsdata.PublisherDescriptionCMSData;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.PublisherModel;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistModel;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.info.PublisherTopicInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageExtraModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;
import com.uc.platform.home.publisher.publish.content.PublishContentView;
import com.uc.platform.home.publisher.publish.content.image.PublishImageData;
import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;
import com.uc.platform.home.publisher.publish.adapters.Payload.GeoLocation;
import com.uc.platform.home.publisher.publish.adapters.Payload.PublishItem;
import com.uc.platform.home.publisher.publish.model.adapters.Header.Attachment;
import com.uc.platform.home.publisher.publish.delete.PublishDragRectDeleteView;
import com.uc.platform.home.publisher.publish.dialog.ErrorDialogFragment;
import com.uc.platform.home.publisher.publish.dialog.ProgressDialogFragment;
import com.uc.platform.home.publisher.publish.dialog.StoragePermissionDialog;
import com.uc.platform.home.publisher.publish.info.PublishInfoListener;
import com.uc.platform.home.publisher.publish.info.PublishInfoView;
import com.uc.platform.home.publisher.publish.info.atuser.PublishInfoState;
import com.uc.platform.home.publisher.publish.info.description.PublishActDescView;
import com.uc.platform.home.publisher.publish.info.description.PublishActivityData;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyData;
import com.uc.platform.home.publisher.publish.info.description.PublishVerifyDescView;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;
import com.uc.platform.home.publisher.publish.info.item.element.PlaceElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;
import com.uc.platform.home.publisher.publish.info.item.element.TopicElement;
import com.uc.platform.home.publisher.publish.info.rating.PublishInfoRatingView;
import com.uc.platform.home.publisher.publish.secondedit.SecondEditDialogFragment;
import com.uc.platform.home.publisher.publish.toolbar.PublishInputToolbar;
import com.uc.platform.home.publisher.publish.ugc.model.PublishUgcModel;
import com.uc.platform.home.publisher.recovery.RecoveryFlagStore;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.publisher.utils.PublishCacheUtils;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;
import com.uc.platform.home.publisher.widget.at.AtUserEditText;
import com.uc.platform.home.publisher.widget.at.AtUserSpanUtils;
import com.uc.platform.home.web.comment.EmojiLayout;
import com.uc.platform.service.module.base.ILocationService;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.webcontainer.IWebContainerService;
import com.uc.sdk.cms.CMSService;
import com.uc.sdk.cms.data.CMSData;
import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a global layout listener on the content view from onStart to onStop.
 * onGlobalLayout uses that to follow the soft keyboard by watching where the input toolbar sits on
 * screen.
 */
public class PublishFragment extends JsonSerializableBase implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "PublishFragment";

    /**
     * Shared with the hosting activity and null until onViewCreated. Listeners set in onCreateView
     * read it only when the user acts, after onViewCreated has set it.
     */
    PublishViewModel viewModel;

    /**
     * Maximum text length, 300 by default
     */
    int maxTextCount;
    /**
     * Whether the soft keyboard is shown
     */
    private boolean toolbarShown;
    /**
     * Entries of the image list: the images and, below nine, the add tile
     */
    int imageCount;
    /**
     * Title text length
     */
    int titleCount;
    /**
     * Detail text length
     */
    int detailCount;
    /**
     * Auto save
     */
    private Timer autoSaveTimer;

    // view
    /**
     * Root view
     */
    private NestedScrollView detailScrollView;

    /**
     * Back view
     */
    private ImageView backButton;

    /**
     * Input count view
     */
    private FakeBoldTextView inputCountView;

    /**
     * Publish view
     */
    private AppCompatButton publishButton;

    /**
     * Toolbar above the keyboard
     */
    private PublishInputToolbar inputToolbar;

    /**
     * Shop address and topic
     */
    private PublishInfoView infoView;

    /**
     * Title view
     */
    AppCompatEditText titleEdit;

    /**
     * Divider below the title
     */
    private ImageView topDivider;

    /**
     * Content and @ view
     */
    AtUserEditText detailEditText;

    /**
     * Images and video
     */
    private PublishContentView contentView;

    /**
     * Drag-to-delete area
     */
    PublishDragRectDeleteView dragDeleteView;

    /**
     * Rating view
     */
    PublishInfoRatingView ratingView;

    /**
     * Activity description block
     */
    private PublishActDescView actDescView;

    /**
     * Verify description block
     */
    private PublishVerifyDescView verifyDescView;

    /**
     * Other views
     */
    private InputMethodManager inputMethodManager;
    /**
     * Created by handleExit the first time confirmation is needed and reused afterwards, so its
     * listener is built only once.
     */
    private StoragePermissionDialog exitDialog;
    /**
     * Created on the first failed upload and reused; its retry button restarts the upload with the
     * retry flag set on the model.
     */
    StoragePermissionDialog uploadFailDialog;
    /**
     * Reused across errors; each error status only replaces its content text.
     */
    ErrorDialogFragment errorDialog;
    /**
     * Set to null by onProgressDismissed, so the next progress update builds a new dialog.
     */
    private ProgressDialogFragment uploadProgressDialog;

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment manager attaches the returned view. All setup
        // below runs only when inflation returned a view.
        View ret = inflater.inflate(R.layout.publisher_publish_fragment_layout, null);
        if (ret != null) {
            detailScrollView = ret.findViewById(R.id.layout_publisher_publish_detail);
            inputCountView = ret.findViewById(R.id.tv_publisher_publish_input_count);
            backButton = ret.findViewById(R.id.iv_publisher_publish_back);
            publishButton = ret.findViewById(R.id.btn_publisher_publish);
            actDescView = ret.findViewById(R.id.view_publisher_publish_act_desc);
            verifyDescView = ret.findViewById(R.id.view_publisher_publish_verify);
            titleEdit = ret.findViewById(R.id.et_publisher_publish_title);
            topDivider = ret.findViewById(R.id.iv_publisher_publish_top_divider);
            detailEditText = ret.findViewById(R.id.et_publisher_publish_detail);
            ratingView = ret.findViewById(R.id.view_publisher_publish_ratting);
            infoView = ret.findViewById(R.id.view_publisher_publish_info);
            dragDeleteView = ret.findViewById(R.id.view_publisher_publish_drag_rect);
            contentView = ret.findViewById(R.id.view_publisher_publish_content);
            inputToolbar = ret.findViewById(R.id.view_publisher_publish_input_toolbar);
            // The button starts enabled only when the draft carries checklist info;
            // updatePublishEnabled recomputes it after later edits and image changes.
            publishButton.setEnabled(DraftKeys.getInstance().getCurrentModel().hasChecklistInfo());
            // The detail limit defaults to 300, and a CMS parameter can replace it. A value the
            // parser cannot read falls back to 300 through the parser's default.
            maxTextCount = 300;
            String countStr = CMSService.getInstance().getParamConfig("editor_text_count", "");
            if (!TextUtils.isEmpty(countStr)) {
                maxTextCount = NumberParser.parseInt(countStr, 300);
            }
            // The title is capped at 36 characters as typed, apart from the detail limit.
            titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(36)});

            // Only the first entry of the CMS description list is used. Each hint is replaced only
            // when its text is non-empty, so the layout's own hints stay otherwise.
            CMSData<PublisherDescriptionCMSData> cmsData = CMSService.getInstance().getDataConfig("cms_publisher_description", PublisherDescriptionCMSData.class);
            if (cmsData != null) {
                List<PublisherDescriptionCMSData> bizDataList = cmsData.getBizDataList();
                if (bizDataList != null && !bizDataList.isEmpty()) {
                    PublisherDescriptionCMSData descriptionCMSData = bizDataList.get(0);
                    if (descriptionCMSData != null) {
                        String title = descriptionCMSData.title;
                        if (!TextUtils.isEmpty(title)) {
                            titleEdit.setHint(title);
                        }
                        String article = descriptionCMSData.article;
                        if (!TextUtils.isEmpty(article)) {
                            detailEditText.setHint(article);
                        }
                    }
                }
            }
            // click event
            backButton.setOnClickListener(this::onBackClick);
            publishButton.setOnClickListener(new ThrottledClickListener(this::onPublishClick));
            titleEdit.getPaint().setFakeBoldText(true);

            // Every title keystroke refreshes the detail count display, stores the trimmed title
            // length in titleCount, refreshes the button, writes the trimmed title into the
            // current model and saves the draft, so the stored draft follows the title at once.
            titleEdit.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public final void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    String filterText = s.toString().trim();
                    updateInputCount(computeInputCount());
                    titleCount = titleEdit.getText() == null ? 0 : titleEdit.getText().toString().trim().length();
                    updatePublishEnabled();
                    DraftKeys.getInstance().getCurrentModel().setTitle(filterText);
                    saveDraft();
                }
            });
            // The title shares the detail field's touch handler. That handler returns false, so
            // the field's own touch handling still runs.
            titleEdit.setOnTouchListener(this::onDetailTouch);

            detailEditText.setOnFocusChangeListener(this::onDetailFocusChange);

            detailEditText.setOnKeyListener(this::onDetailKey);

            detailEditText.setOnClickListener(this::onDetailClick);

            // Both callbacks run one routine: recount the input, reset the detail length filter,
            // store detailCount, refresh the button, copy the trimmed text into the model and save
            // the draft. onAtInput then also opens the user picker.
            detailEditText.setAtUserListener(new AtUserEditText.AtUserEditTextListener() {
                @Override
                public final void onAtInput() {
                    Editable text = detailEditText.getText();
                    if (text != null) {
                        int textCount = computeInputCount();
                        updateInputCount(textCount);
                        int maxEmojiCount = maxTextCount * 2;
                        int emojiCount = detailEditText.getAtCount() * 2;
                        // The filter limit is twice the text limit plus two for each getAtCount
                        // unit, but never below the current display count. Example with a limit of
                        // 300 and an @ count of 1: 600 + 2 = 602; if the display count were
                        // already 650, the limit would be 650.
                        int maxAllText = Math.max(computeDisplayCount(), maxEmojiCount + emojiCount);
                        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxAllText);
                        detailEditText.setFilters(new InputFilter[]{lengthFilter});
                        detailCount = textCount;
                        updatePublishEnabled();
                        DraftKeys.getInstance().getCurrentModel().setText(text.toString().trim());
                        saveDraft();
                    }
                    // Runs even when the text is null, after any count update above.
                    openUserSelectPage();
                }

                @Override
                public final void onTextSynced(Editable editable) {
                    int textCount = computeInputCount();
                    updateInputCount(textCount);
                    int maxEmojiCount = maxTextCount * 2;
                    int emojiCount = detailEditText.getAtCount() * 2;
                    int maxAllText = Math.max(computeDisplayCount(), maxEmojiCount + emojiCount);
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxAllText);
                    detailEditText.setFilters(new InputFilter[]{lengthFilter});
                    detailCount = textCount;
                    updatePublishEnabled();
                    DraftKeys.getInstance().getCurrentModel().setText(editable.toString().trim());
                    saveDraft();
                }
            });

            inputToolbar.setEmojiListener(new EmojiLayout.ItemClickListener() {
                @Override
                public final void onDeleteClick() {
                    // Filters are dropped before deleting, the same as the delete-key handler
                    // does, so the length filter set in the sync callbacks does not apply to this
                    // edit.
                    if (!TextUtils.isEmpty(detailEditText.getText())) {
                        detailEditText.setFilters(new InputFilter[0]);
                    }
                    // With a selection, the whole selection is removed. Otherwise, if the last
                    // emoji match before the cursor ends exactly at the cursor, the whole match
                    // goes as one unit; else one character goes.
                    int start = detailEditText.getSelectionStart();
                    int end = detailEditText.getSelectionEnd();
                    if (end > start) {
                        detailEditText.getText().delete(start, end);
                    } else if (start > 0) {
                        Pair<Integer, Integer> match = EmojiSpans.findLastMatch(detailEditText.getText().subSequence(0, start));
                        // Example: cursor at 10 with match (4, 10) deletes 4 to 10; match (4, 8)
                        // does not end at the cursor, so only 9 to 10 is deleted; a match of (-1,
                        // x) also falls back to one character.
                        int newStart = match.first >= 0 && match.second >= match.first && match.second == start ? start - (match.second - match.first) : start - 1;
                        detailEditText.getText().delete(newStart, start);
                    }
                }

                @Override
                public final void onDeleteLongClick() {
                    // A long press on delete clears all detail text, spans included.
                    detailEditText.getText().clear();
                }

                @Override
                public final void onEmojiSelected(Drawable emojiDrawable, String name, String emojiId) {
                    if (emojiDrawable == null) {
                        return;
                    }
                    Map<String, String> emojiParams = new HashMap<>();
                    emojiParams.put("ev_ct", "post");
                    emojiParams.put("emoji_id", "" + emojiId);
                    // Each chosen emoji is reported with its id before the length check, so
                    // rejected picks are reported too.
                    Analytics.statControl("page_foodie_posttype", "post_inner_click", "foodie", "posttype", "emoji", "emoji", emojiParams);
                    int textCount = computeInputCount();
                    int maxCount = maxTextCount * 2;
                    // No emoji is taken at or above twice the text limit; with a limit of 300, a
                    // count of 600 refuses the pick.
                    if (textCount >= maxCount) {
                        return;
                    }
                    // The length filter is dropped so the spanned name is inserted whole and not
                    // cut by the limit that the sync callbacks set.
                    detailEditText.setFilters(new InputFilter[0]);
                    SpannableString emojiSpannable = new SpannableString(name);
                    // Each emoji is drawn 18dp square and bottom aligned, and the span covers the
                    // whole name, so the name text shows as the image.
                    emojiDrawable.setBounds(0, 0, DimensionUtils.dpToPx(18.0F), DimensionUtils.dpToPx(18.0F));
                    ImageSpan span = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BOTTOM);
                    emojiSpannable.setSpan(span, 0, emojiSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (detailEditText.getText() == null) {
                        return;
                    }

                    final int start = detailEditText.getSelectionStart();
                    final int end = detailEditText.getSelectionEnd();

                    // A negative selection means there is no cursor, and nothing is inserted.
                    // Otherwise the selection is replaced, or with an empty selection the name
                    // goes in at the cursor.
                    if (start >= 0 && end >= 0) {
                        detailEditText.getText().replace(detailEditText.getSelectionStart(), detailEditText.getSelectionEnd(), emojiSpannable, 0, emojiSpannable.length());
                    }
                }
            });

            inputToolbar.setToolbarListener(new PublishInputToolbar.ToolbarListener() {
                @Override
                public final void onAtClick() {
                    openUserSelectPage();
                }

                @Override
                public final void onFoodSelected(PublishFoodElement foodElement) {
                    // Inserts the dish title as plain text at the cursor; the click is reported
                    // only when both the field and its text exist.
                    if (detailEditText == null || foodElement == null) {
                        return;
                    }
                    int start = detailEditText.getSelectionStart();
                    if (detailEditText.getText() == null) {
                        return;
                    }
                    PostStats.reportDishClick(false);
                    detailEditText.getText().insert(start, foodElement.title);
                }

                @Override
                public final void onFoodAddClick() {
                    // Opens the dish selector for the current shop, passing its shop id, map id
                    // and title; dishes already tagged on images go along as the preselected list.
                    PostStats.reportDishClick(true);
                    Map<String, Object> params = new HashMap<>();
                    PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
                    params.put("shop_id", poiInfoModel.getShopId());
                    params.put("amap_id", poiInfoModel.getMapId());
                    params.put("shop_title", poiInfoModel.getShopTitle());
                    // The page title is a fixed string, and the other fixed keys are passed to the
                    // selector page unchanged.
                    params.put("title", "\u9009\u62e9\u83dc\u54c1");
                    params.put("disable_create", "1");
                    params.put("select_mode", "0");
                    params.put("entry", "keyboard");
                    ArrayList<PublishFoodElement> elements = new ArrayList<>();
                    ArrayList<PublisherImageResourceModel> imageResources = DraftKeys.getInstance().getCurrentModel().getImageResources();
                    if (imageResources != null && !imageResources.isEmpty()) {
                        // Walks every image's tag models; addImageTag skips tags that lack an item
                        // id, a content id or a description.
                        imageResources.forEach((Consumer<PublisherImageResourceModel>) (model) -> collectImageTags(elements, model));
                    }
                    if (!elements.isEmpty()) {
                        ArrayList<Map<String, Object>> dataMaps = new ArrayList<>();
                        elements.forEach((Consumer<PublishFoodElement>) (element) -> toInfoMap(dataMaps, element));
                        params.put("selected", dataMaps);
                    }
                    // Sent with the result code value keyboard, the same value as the entry key.
                    params.put("foodselectorresultcode", "keyboard");
                    Bundle bundle = FlutterBundleHelper.getInstance().createBundle("/flutter/select/food", null, params);
                    new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
                }
            });
            contentView.setContentListener(new PublishContentListener() {
                @Override
                public final void onDragStart() {
                    // Dragging an image hides the keyboard and shows the delete area. Its bounds
                    // are read in a posted runnable, so show() has been applied before measuring.
                    hideKeyboard();
                    dragDeleteView.show();
                    dragDeleteView.post(PublishFragment.this::updateDragRect);
                }

                @Override
                public final void onDragEnd() {
                    dragDeleteView.hide();
                }

                @Override
                public final void onImageClicked(int position) {
                    // The tapped index is stored on the model and also passed in the arguments for
                    // the editor that startPublisher opens.
                    DraftKeys.getInstance().getCurrentModel().setImagePosition(position);
                    Bundle args = new Bundle();
                    args.putInt("publisher_from_inner", 4);
                    args.putInt("publisher_edit_position", position);
                    PublisherHelper.startPublisher(requireActivity(), 3, args);
                    hideKeyboard();
                    if (detailEditText != null) {
                        detailEditText.clearFocus();
                    }
                }

                @Override
                public final void onContentChanged() {
                    // New images go after the existing ones: with three images in the draft, the
                    // position becomes 3.
                    int newPosition = DraftKeys.getInstance().getCurrentModel().getImageResources().size();
                    DraftKeys.getInstance().getCurrentModel().setImagePosition(newPosition);
                    Bundle args = new Bundle();
                    args.putInt("publisher_from_inner", 4);
                    PublisherHelper.startPublisher(requireActivity(), 1, args);
                    hideKeyboard();
                    if (detailEditText != null) {
                        detailEditText.clearFocus();
                    }
                }

                @Override
                public final void onImageDeleted(int deletedIndex) {
                    // Only the local count changes here; the content view holds the images. After a
                    // delete the list always ends in the add tile, even when it held nine images
                    // before, so the count is the draft's images plus that tile.
                    imageCount = DraftKeys.getInstance().getCurrentModel().getImageResources().size() + 1;
                    updatePublishEnabled();
                }
            });
            contentView.setCheckListCardClickListener(this::onCheckListCardClick);
            infoView.setPublishInfoListener(new PublishInfoListener() {
                @Override
                public final void onTypeClick(int infoType) {
                    // Type 0 opens the place picker and type 1 the topic list; any other type only
                    // hides the keyboard.
                    if (infoType == 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("title", "\u9009\u62e9\u5730\u70b9");
                        PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();

                        PublishItem location = new PublishItem();
                        // A current place is preselected only when both its address and its map id
                        // are set. It is sent as a one-item JSON list built by Gson.
                        if (!TextUtils.isEmpty(poiInfoModel.getAddress()) && !TextUtils.isEmpty(poiInfoModel.getMapId())) {
                            location.title = poiInfoModel.getAddress();
                            location.description = poiInfoModel.getMapId();
                            GeoLocation mapData = new GeoLocation();
                            mapData.name = poiInfoModel.getPoiName();
                            location.location = mapData;
                            ArrayList<PublishItem> items = new ArrayList<>();
                            items.add(location);
                            params.put("selectedCityList", new Gson().toJson(items));
                        }
                        String city = null;
                        // The location service's city, with a fixed character removed, preselects
                        // the picker's city; with no location, no city is sent.
                        ILocationService locationService = ServiceLocator.getInstance().getService(ILocationService.class);
                        if (locationService.getLocation() != null) {
                            city = locationService.getLocation().getCity();
                        }
                        if (!TextUtils.isEmpty(city)) {
                            params.put("selectedCity", city.replace("\u5e02", ""));
                        }
                        PublishActivityData actData = viewModel.getActivityLiveData().getValue();
                        // For the act_teamilk activity, the picker also gets checkPublished set to
                        // 1.
                        if (actData != null && "act_teamilk".equals(actData.actId)) {
                            params.put("checkPublished", "1");
                        }
                        Bundle bundle = FlutterBundleHelper.getInstance().createBundle("/flutter/classRepresent/markRestaurant", null, params);
                        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
                        Analytics.exposure("page_foodie_postlocation", null, "foodie", "postlocation", null, null, PostStats.commonParams());
                    } else if (infoType == 1) {
                        Map<String, Object> params = new HashMap<>();

                        PublisherTopicInfoModel topicInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel();
                        String topicId = topicInfoModel.getId();
                        String topicTitle = topicInfoModel.getTitle();
                        // String.valueOf turns a null id into the text null, so the id key is
                        // always present.
                        params.put("id", String.valueOf(topicId));
                        params.put("title", topicTitle);
                        // The aggregation id is passed only when it is non-empty.
                        if (!TextUtils.isEmpty(viewModel.aggregationId)) {
                            params.put("aggregation_id", viewModel.aggregationId);
                        }
                        Bundle bundle = FlutterBundleHelper.getInstance().createBundle("/flutter/topic/list", null, params);
                        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
                        Analytics.exposure("page_foodie_posttopic", null, "foodie", "posttopic", null, null, PostStats.commonParams());
                    }
                    hideKeyboard();
                }

                @Override
                public final void onTypeSelected(int infoType, boolean isByUser) {
                    // Type 0 refreshes the rating from the chosen place and requests its dishes,
                    // and it clears both dish lists only when the user made the choice. Both types
                    // are reported.
                    switch (infoType) {
                        case 0:
                            updateRating(DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getRating());
                            viewModel.requestShopFood();
                            if (isByUser) {
                                viewModel.clearFoodList();
                                viewModel.clearRecoFoodList();
                            }
                            Analytics.statControl(null, "post_inner_click", null, null, "select", "location", PostStats.commonParams());
                            break;
                        case 1:
                            Analytics.statControl(null, "post_inner_click", null, null, "select", "topic", PostStats.commonParams());
                            break;
                        default:
                    }

                    if (viewModel.publishInfos == null) {
                        viewModel.publishInfos = new ArrayList<>();
                    }
                    PublishInfoData oldData = null;
                    // The loop keeps the last entry of this type, and only that entry is removed.
                    // The fresh entry built from the model takes its place and carries over the
                    // old first element's visibility; with no old entry, a topic starts hidden and
                    // a place visible.
                    for (PublishInfoData data : viewModel.publishInfos) {
                        if (data.getInfoType() == infoType) {
                            oldData = data;
                        }
                    }
                    if (oldData != null) {
                        viewModel.publishInfos.remove(oldData);
                    }
                    PublishInfoData selectData = null;
                    if (infoType == 1) {
                        PublisherTopicInfoModel topicInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel();
                        if (topicInfoModel != null) {
                            ArrayList<PublishInfoElement> topicElements = new ArrayList<>();
                            selectData = new PublishInfoData();
                            TopicElement topicElement = new TopicElement();
                            topicElement.id = topicInfoModel.getId();
                            topicElement.topic = topicInfoModel.getTitle();
                            topicElement.visible = oldData != null ? oldData.elements.get(0).visible : false;
                            topicElements.add(topicElement);
                            selectData.elements = topicElements;
                            selectData.setInfoType(1);
                        }
                    } else {
                        PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
                        if (poiInfoModel != null) {
                            ArrayList<PublishInfoElement> poiElements = new ArrayList<>();
                            selectData = new PublishInfoData();
                            // The place element is filled from the POI model: the address, then
                            // the shop id, shop title, map id and POI name in the city, district,
                            // province and phone fields, and the rating in businessHours when it
                            // is non-empty.
                            PlaceElement placeElement = new PlaceElement();
                            placeElement.address = poiInfoModel.getAddress();
                            placeElement.city = poiInfoModel.getShopId();
                            placeElement.district = poiInfoModel.getShopTitle();
                            placeElement.province = poiInfoModel.getMapId();
                            placeElement.phone = poiInfoModel.getPoiName();
                            if (!TextUtils.isEmpty(poiInfoModel.getRating())) {
                                placeElement.businessHours = poiInfoModel.getRating();
                            }
                            // status carries the place's mark-food enable value.
                            placeElement.status = poiInfoModel.getMarkFoodEnable();
                            placeElement.visible = oldData != null ? oldData.elements.get(0).visible : true;
                            poiElements.add(placeElement);
                            selectData.elements = poiElements;
                            selectData.setInfoType(0);
                        }
                    }
                    if (selectData != null) {
                        viewModel.publishInfos.add(selectData);
                    }
                    // The draft is saved after each selection, whether or not an entry was built.
                    saveDraft();
                }

                @Override
                public final void onTypeReset(int infoType) {
                    // Resetting the place hides the rating view and clears its selection and tip,
                    // empties the loader's element list, reloads the mark-food list and clears
                    // both dish lists.
                    if (infoType == 0) {
                        ratingView.setSelectedRatting(null);
                        ratingView.setTipMarkFood(false);
                        // reset rating view
                        ratingView.setVisibility(View.GONE);
                        // reset mark food view
                        viewModel.dataLoader.elementList = new ArrayList<>();
                        viewModel.loadMarkFoodList();
                        viewModel.clearFoodList();
                        viewModel.clearRecoFoodList();
                    }
                    if (viewModel.publishInfos != null && !viewModel.publishInfos.isEmpty()) {
                        // Every entry of the reset type is removed, while onTypeSelected replaces
                        // only one.
                        viewModel.publishInfos.removeIf(data -> data.getInfoType() == infoType);
                    }
                    saveDraft();
                }
            });
            // Bound to the view lifecycle, so the callback goes away with the view. It is enabled
            // from the start and sends every back press through handleBackPress.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    handleBackPress();
                }
            });
            // auto save draft
            String autoSaveTime = CMSService.getInstance().getParamConfig("draft_auto_save_invl", "15");
            // The interval is in seconds and never below 5. The default 15 gives a 15000 ms
            // period, 3 is raised to 5, and a value the parser cannot read becomes 0 and then 5.
            int autoSecond = Math.max(5, NumberParser.parseInt(autoSaveTime, 0));
            // Any earlier timer is cancelled first, so a recreated view does not leave two timers
            // saving.
            cancelAutoSave();
            autoSaveTimer = new Timer();
            long period = autoSecond * 1000;
            // The task runs saveDraft on the Timer's own thread, first after one period and then
            // every period, until cancelAutoSave stops it.
            autoSaveTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public final void run() {
                    saveDraft();
                }
            }, period, period);
            // Set while the editor is open; close() sets it back to false.
            RecoveryFlagStore.setRecoveryFlag(true);
        }
        return ret;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the same instance serves every fragment of that activity and
        // outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(PublishViewModel.class);
        // Every observer is bound to the view lifecycle, so the callbacks stop with the view and
        // only run while the views found in onCreateView exist.
        viewModel.getImagesLiveData().observe(getViewLifecycleOwner(), this::setImageData);
        // videoLiveData may be unset on a fresh view model, so it is created before it is
        // observed.
        if (viewModel.videoLiveData == null) {
            viewModel.videoLiveData = new MutableLiveData<>();
        }
        viewModel.videoLiveData.observe(getViewLifecycleOwner(), this::setVideoData);
        viewModel.getInfoListLiveData().observe(getViewLifecycleOwner(), this::setPublishInfoDatas);
        viewModel.getInfoLiveData().observe(getViewLifecycleOwner(), this::onInfoSelected);
        viewModel.getSelectedInfoListLiveData().observe(getViewLifecycleOwner(), this::selectInfoDatas);
        viewModel.getTitleLiveData().observe(getViewLifecycleOwner(), this::setTitleText);
        viewModel.getSummaryLiveData().observe(getViewLifecycleOwner(), this::setDetailText);
        viewModel.getFlagLiveData().observe(getViewLifecycleOwner(), this::handleExit);
        viewModel.getChecklistLiveData().observe(getViewLifecycleOwner(), this::setCheckListData);
        viewModel.getRateLiveData().observe(getViewLifecycleOwner(), this::updateRating);
        viewModel.getShopSelectedLiveData().observe(getViewLifecycleOwner(), this::setRatingVisible);
        viewModel.getUgcLiveData().observe(getViewLifecycleOwner(), this::updateUploadStatus);
        viewModel.getActivityLiveData().observe(getViewLifecycleOwner(), this::bindActDesc);
        viewModel.getReEditLiveData().observe(getViewLifecycleOwner(), this::showLocationPicker);
        viewModel.getVerifyLiveData().observe(getViewLifecycleOwner(), this::bindVerify);
        viewModel.getInfoTypeLiveData().observe(getViewLifecycleOwner(), this::handleAtUserResult);
        viewModel.getMarkFoodLiveData().observe(getViewLifecycleOwner(), this::setInfoElements);
        viewModel.getRecoFoodLiveData().observe(getViewLifecycleOwner(), this::showRecoFoods);
        viewModel.getDislikeFoodLiveData().observe(getViewLifecycleOwner(), this::showDislikeFoods);
        viewModel.getSelectedFoodLiveData().observe(getViewLifecycleOwner(), this::insertElementText);
        // Runs last, once every observer above is in place.
        viewModel.init();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (contentView != null) {
            // Added here and removed in onStop, so keyboard tracking runs only while the fragment
            // is started.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the toolbar and keyboard before another screen takes over.
        hideKeyboard();
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the view goes, so it does not keep saving after the view.
        cancelAutoSave();
        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        // Tracking runs only while the input toolbar is visible.
        if (inputToolbar.getVisibility() != View.VISIBLE) {
            return;
        }
        final int[] locations = new int[2];
        inputToolbar.getLocationOnScreen(locations);
        // The toolbar counts as raised when its bottom edge sits above the screen height. On a
        // 2400 px screen, a 120 px toolbar at y 1500 ends at 1620, so show is true; at y 2280 it
        // ends at 2400, and show is false.
        boolean show = locations[1] + inputToolbar.getHeight() < DeviceUtils.getHeight();
        // The first layout with the toolbar raised only records that the keyboard appeared.
        if (!toolbarShown && show) {
            toolbarShown = true;
            return;
        }
        // keyboard hidden
        if (toolbarShown && !inputToolbar.isEmojiShown() && !show && !inputToolbar.switchDisplay) {
            // The toolbar is hidden only after it had been raised and has come down, and only when
            // neither the emoji panel nor a pending switch keeps it.
            inputToolbar.setVisibility(View.GONE);
            toolbarShown = false;
        }
        // switchDisplay covers a single layout pass and is cleared right after, so only the pass
        // after a tap from the emoji panel is skipped.
        if (inputToolbar.switchDisplay) {
            inputToolbar.setSwitchDisplay(false);
        }
    }

    private void onBackClick(View view) {
        // The on-screen back button takes the same path as system back.
        handleBackPress();
    }

    private void onPublishClick(View view) {
        // tracking: topic and location selection state
        Map<String, String> stats = new HashMap<>();
        // The tracking values record yes or no for topic and location, plus the activity id, the
        // topic title and whether any image was filtered.
        String topicId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel().getId();
        stats.put("topic", TextUtils.isEmpty(topicId) ? "no" : "yes");
        String mapId = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().getMapId();
        stats.put("location", (TextUtils.isEmpty(mapId) ? "no" : "yes"));

        String actId = DraftKeys.getInstance().getCurrentModel().getActivityId();
        stats.put("act_id", TextUtils.isEmpty(actId) ? "" : actId);

        String topicTitle = DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel().getTitle();
        stats.put("topic_title", TextUtils.isEmpty(topicTitle) ? "" : topicTitle);

        stats.put("is_filter", DraftKeys.getInstance().getCurrentModel().getFilterImageCount() > 0 ? "1" : "0");

        Map<String, String> commonParams = PostStats.commonParams();
        commonParams.putAll(stats);
        Analytics.statControl(null, "interact_post", null, null, "nav", "post", commonParams);
        // A separate event is sent when the detail text contains an @ user.
        if (AtUserSpanUtils.containsAtUser(detailEditText.getText())) {
            Map<String, String> atParam = new HashMap<>();
            atParam.put("ev_ct", "home");
            atParam.put("is_cmt", "0");
            Analytics.custom("", "atfriend_send", atParam);
        }
        // the activity requires a shop to be selected
        PublishActivityData value = viewModel.getActivityLiveData().getValue();
        // A map id or a shop id is enough to pass; with neither, a toast shows, the block is
        // reported and publishing stops.
        boolean needSelectShow = value != null && "act_teamilk".equals(value.actId);
        boolean lackInfo = false;
        if (needSelectShow) {
            PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
            mapId = poiInfoModel.getMapId();
            String shopId = poiInfoModel.getShopId();
            if (TextUtils.isEmpty(mapId) && TextUtils.isEmpty(shopId)) {
                lackInfo = true;
            }
        }
        if (lackInfo) {
            ToastHelper.create(requireContext(), getString(R.string.publisher_select_shop), Toast.LENGTH_SHORT).show();
            PostStats.reportPostBlock("shop");
            return;
        }
        // the activity requires a topic when an aggregation id is set
        PublishActivityData currentActivity = viewModel.getActivityLiveData().getValue();
        needSelectShow = currentActivity != null && "act_teamilk".equals(currentActivity.actId);
        // This check runs only when an aggregation id is set and the activity is act_teamilk.
        // lackInfo is false on arrival, because the shop check returns otherwise.
        if (!TextUtils.isEmpty(viewModel.aggregationId) ? needSelectShow : false) {
            lackInfo = TextUtils.isEmpty(DraftKeys.getInstance().getCurrentModel().getInfoModel().getTopicInfoModel().getId());
        }
        if (lackInfo) {
            ToastHelper.create(requireContext(), getString(R.string.publisher_select_topic), Toast.LENGTH_SHORT).show();
            PostStats.reportPostBlock("topic");
            return;
        }
        // a selected shop needs a rating
        PublisherPoiInfoModel poiInfoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        mapId = poiInfoModel.getMapId();
        final String shopId = poiInfoModel.getShopId();
        final String rating = poiInfoModel.getRating();
        // A rating is required as soon as a map id or a shop id is set; with neither, no place is
        // chosen and no rating is asked for.
        needSelectShow = TextUtils.isEmpty(mapId);
        if (!(needSelectShow && TextUtils.isEmpty(shopId))) {
            if (TextUtils.isEmpty(rating)) {
                lackInfo = true;
            }
        }
        if (lackInfo) {
            ratingView.setTipMarkFood(true);
            Rect rect = new Rect();
            ratingView.getGlobalVisibleRect(rect);
            // Scrolls so the rating view's center lands mid-screen: a center at 1800 on a 2400 px
            // screen scrolls down by 600, and a negative result scrolls up.
            detailScrollView.scrollBy(0, rect.centerY() - DeviceUtils.getHeight() / 2);
            ToastHelper.create(requireContext(), getString(R.string.publisher_rating_toast), Toast.LENGTH_SHORT).show();
            PostStats.reportPostBlock("rating");
            return;
        }

        // check the activity's minimum text length
        boolean needPublish = true;
        PublishActivityData activityData = viewModel.getActivityLiveData().getValue();
        if (activityData != null) {
            String text = DraftKeys.getInstance().getCurrentModel().getText();
            // The length is taken from the text stored in the model, counted by String.length, so
            // it can differ from the on-screen count that merges emoji. A negative minimum is
            // shown as 0 in the toast.
            if (TextUtils.isEmpty(text) || text.length() < activityData.minTextCount) {
                needPublish = false;
                int min = Math.max(activityData.minTextCount, 0);
                String tips = getString(R.string.publisher_publish_activity_text_min_count, min);
                ToastHelper.create(requireContext(), tips, Toast.LENGTH_LONG).show();
                PostStats.reportPostBlock("text");
            } else {
                // check the image count
                int currentImageCount = 0;
                // peekCurrentModel may give null, in which case the image count is taken as 0.
                PublisherModel model = DraftKeys.getInstance().peekCurrentModel();
                if (model != null) {
                    currentImageCount = model.getImageResources().size();
                }
                // The image minimum is checked only after the text minimum passes, so at most one
                // toast shows.
                if (currentImageCount < activityData.minImageCount) {
                    needPublish = false;
                    int min = Math.max(activityData.minImageCount, 0);
                    String tips = getString(R.string.publisher_publish_activity_image_min_count, min);
                    ToastHelper.create(requireContext(), tips, Toast.LENGTH_LONG).show();
                    PostStats.reportPostBlock("image");
                }
            }
        }
        if (needPublish) {
            // The draft is saved and the timer stopped before the upload starts, so timer saves
            // end once the upload begins. The retry flag is false for a first attempt.
            saveDraft();
            cancelAutoSave();
            DraftKeys.getInstance().getCurrentModel().setRetry(false);
            viewModel.startUgcUpload();
            trackPublish(false);
        }
    }

    private boolean onDetailTouch(View view, MotionEvent event) {
        // The parent stops intercepting only when the touched view is the detail field and it
        // holds more lines than its maximum, and scrolling goes back to the parent on ACTION_UP.
        // Returning false keeps normal touch handling.
        if (view.getId() == detailEditText.getId() && detailEditText.getLineCount() > detailEditText.getMaxLines()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Detail focus change
     */
    private void onDetailFocusChange(View view, boolean hasFocus) {
        // Focus changes are ignored unless the publish activity is on top, so focus shifts while
        // another screen is in front leave the toolbar alone.
        if (!(AppContext.getInstance().getTopActivity() instanceof PublishActivity)) {
            return;
        }
        // Gaining focus shows the toolbar and closes the emoji panel. Losing focus hides the
        // toolbar unless the emoji panel is open, in which case only the panel closes.
        if (hasFocus) {
            if (TextUtils.isEmpty(detailEditText.getText())) {
                // An empty field gets its cursor at 0.
                detailEditText.setSelection(0);
            }
            inputToolbar.setVisibility(View.VISIBLE);
        } else if (!inputToolbar.isEmojiShown()) {
            inputToolbar.setVisibility(View.GONE);
            return;
        }
        inputToolbar.hideEmojiLayout();
    }

    private boolean onDetailKey(View view, int keyCode, KeyEvent event) {
        // The delete key drops the length filter when text is present, so the edit is not limited
        // until a sync callback sets the filter again.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (!TextUtils.isEmpty(detailEditText.getText())) {
                detailEditText.setFilters(new InputFilter[0]);
            }
        }
        // Returning false lets the field handle the key itself.
        return false;
    }

    private void onDetailClick(View view) {
        // A tap on the field brings the toolbar back. If the emoji panel is open, switchDisplay is
        // set before the panel closes, so onGlobalLayout does not hide the toolbar while the
        // keyboard replaces the panel.
        if (inputToolbar != null && inputToolbar.getVisibility() != View.VISIBLE) {
            inputToolbar.setVisibility(View.VISIBLE);
        }

        if (inputToolbar != null && inputToolbar.isEmojiShown()) {
            inputToolbar.setSwitchDisplay(true);
            inputToolbar.hideEmojiLayout();
        }

    }

    /**
     * Collects the tags of an image
     *
     * @param foodElements list
     * @param resource     model
     */
    private static void collectImageTags(ArrayList<PublishFoodElement> foodElements, PublisherImageResourceModel resource) {
        // A null extra model or an empty tag list adds nothing.
        PublisherImageExtraModel extraModel = resource.getExtraModel();
        if (extraModel != null) {
            List<PublisherImageTagModel> tagModels = extraModel.getImageTagModels();
            if (tagModels != null && !tagModels.isEmpty()) {
                tagModels.forEach((Consumer<PublisherImageTagModel>) (model) -> addImageTag(foodElements, model));
            }
        }
    }

    /**
     * Adds a tag as a food element
     *
     * @param foodElements list
     * @param tagModel     {@link PublisherImageTagModel}
     */
    private static void addImageTag(ArrayList<PublishFoodElement> foodElements, PublisherImageTagModel tagModel) {
        String itemId = tagModel.getItemId();
        String contentId = tagModel.getContentId();
        String desc = tagModel.getDesc();
        // A tag becomes an element only when all three values are non-empty. The tag's item id
        // becomes sourceId, its content id becomes itemId, and the type is tag.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(desc)) {
            return;
        }
        PublishFoodElement element = new PublishFoodElement();
        element.sourceId = tagModel.getItemId();
        element.itemId = tagModel.getContentId();
        element.type = "tag";
        element.title = tagModel.getDesc();
        foodElements.add(element);
    }

    /**
     * Fills the data
     *
     * @param dataList data list
     * @param element  element
     */
    private static void toInfoMap(ArrayList<Map<String, Object>> dataList, PublishFoodElement element) {
        // The selector map swaps them back: id gets the tag's content id and item_id gets the
        // tag's item id, as read in addImageTag.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", element.itemId);
        param.put("item_id", element.sourceId);
        param.put("title", element.title);
        dataList.add(param);
    }

    private void onCheckListCardClick(View view) {
        // Tapping the checklist card acts like back: once the toolbar is hidden, a draft with
        // checklist info finishes the activity.
        handleBackPress();
    }

    /**
     * Inserts a dish
     *
     * @param element element
     */
    private void insertElementText(PublishFoodElement element) {
        // The same insertion as the toolbar's dish pick, without the click report, for dishes
        // pushed by the view model.
        if (detailEditText == null || element == null) {
            return;
        }
        int start = detailEditText.getSelectionStart();
        if (detailEditText.getText() == null) {
            return;
        }
        detailEditText.getText().insert(start, element.title);
    }

    private void showDislikeFoods(ArrayList<PublishFoodElement> foodElements) {
        ratingView.setDislikePublishInfoFoodElements(foodElements);
    }

    private void showRecoFoods(ArrayList<PublishFoodElement> foodElements) {
        ratingView.setRecoPublishInfoFoodElements(foodElements);
    }

    /**
     * Dishes changed
     *
     * @param elements elements
     */
    private void setInfoElements(ArrayList<PublishFoodElement> elements) {
        PublishInputToolbar toolbar = inputToolbar;
        if (elements == null) {
            // A null list is replaced with an empty one, so the adapter never holds null, and the
            // whole list is redrawn.
            toolbar.foodAdapter.foodElements = new ArrayList<>();
        } else {
            toolbar.foodAdapter.foodElements = elements;
        }
        toolbar.foodAdapter.notifyDataSetChanged();
    }

    /**
     * Images
     *
     * @param images list
     */
    private void setImageData(ArrayList<PublishImageData> images) {
        // A null or empty list sets imageCount to 0 and returns before the button and the content
        // view are updated.
        if (images == null || images.isEmpty()) {
            imageCount = 0;
            return;
        }
        // imageCount takes the list size as given, which per its field comment includes the add
        // tile.
        imageCount = images.size();
        updatePublishEnabled();
        contentView.setImageData(images);
    }

    /**
     * Checklist card
     *
     * @param data {@link  PublisherChecklistModel}
     */
    private void setCheckListData(PublisherChecklistModel data) {
        contentView.setCheckListData(data);
    }

    /**
     * Video
     *
     * @param data data
     */
    private void setVideoData(PublishVideoData data) {
        // A null video is ignored, and the content view keeps what it had.
        if (data == null) {
            return;
        }
        contentView.setVideoData(data);
    }

    /**
     * Info data
     *
     * @param infoDataList list
     */
    private void setPublishInfoDatas(ArrayList<PublishInfoData> infoDataList) {
        infoView.setPublishInfoDatas(infoDataList);
    }

    /**
     * Selected data
     *
     * @param infoData data
     */
    private void onInfoSelected(@NonNull PublishInfoData infoData) {
        infoView.setSelectedInfoData(infoData);
        // Choosing a new place clears the rating selection and the missing-rating tip.
        if (infoData.getInfoType() == 0) {
            ratingView.setSelectedRatting(null);
            ratingView.setTipMarkFood(false);
        }
    }

    /**
     * Selects each of the given data
     *
     * @param dataList list
     */
    private void selectInfoDatas(@NonNull ArrayList<PublishInfoData> dataList) {
        // Each entry is applied in list order through the same setter as a single selection.
        for (PublishInfoData data : dataList) {
            infoView.setSelectedInfoData(data);
        }
    }

    /**
     * Sets the title, hides it when null
     *
     * @param title title
     */
    private void setTitleText(String title) {
        // A null title hides the title field and its divider, and a non-null one shows both.
        // Setting the text fires the title watcher, which also saves the draft.
        if (title == null) {
            titleEdit.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            return;
        }
        titleEdit.setText(title);
        titleEdit.setVisibility(View.VISIBLE);
        topDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Detail text
     *
     * @param summary text
     */
    private void setDetailText(String summary) {
        // Emoji names in the summary become 18-unit image spans before the text goes in, and then
        // the count display is refreshed from the new text.
        SpannableString span = new SpannableString(summary);
        EmojiSpans.applyToEditText(detailEditText, span, 18);
        detailEditText.setInputText(span);
        int inputCount = computeInputCount();
        updateInputCount(inputCount);
    }

    /**
     * Rating
     *
     * @param ratting rating
     */
    final void updateRating(String ratting) {
        // The mark-food flag follows the chosen place on every call. The view is made visible, and
        // the rating is written both to the view and to the draft through DraftKeys.
        if (DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().enableMarkFood()) {
            ratingView.setCanMarkFood(true);
        } else {
            ratingView.setCanMarkFood(false);
        }
        if (ratingView.getVisibility() != View.VISIBLE) {
            ratingView.setVisibility(View.VISIBLE);
        }
        ratingView.setSelectedRatting(ratting);
        DraftKeys.getInstance().setPoiRating(ratting);
    }

    /**
     * Shows or hides the rating view
     *
     * @param visible bool
     */
    private void setRatingVisible(boolean visible) {
        // Sets the same mark-food flag as updateRating; the visibility then follows the argument.
        if (DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel().enableMarkFood()) {
            ratingView.setCanMarkFood(true);
        } else {
            ratingView.setCanMarkFood(false);
        }
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        ratingView.setVisibility(visibility);
    }

    /**
     * Updates upload progress
     *
     * @param ugcModel model
     */
    private void updateUploadStatus(@NonNull PublishUgcModel ugcModel) {
        // Statuses 1, 2, 3, 5 and 6 update the progress dialog, 4 shows the retry dialog, 7
        // handles success and 8 shows the error dialog; any other value does nothing.
        int uploadStatus = ugcModel.uploadStatus;
        float progress = ugcModel.progress;
        switch (uploadStatus) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                showUploadProgress(progress);
                break;
            case 4:
                dismissProgressDialog();
                // The fail dialog is built once. Its retry reports the publish as a retry, marks
                // the model and restarts the upload through the view model.
                if (uploadFailDialog == null) {
                    uploadFailDialog = new StoragePermissionDialog();
                    uploadFailDialog.title = getString(R.string.publisher_publish_upload_fail);
                    uploadFailDialog.cancelText = getString(R.string.publisher_publish_upload_cancel);
                    uploadFailDialog.confirmText = getString(R.string.publisher_publish_upload_retry);
                    uploadFailDialog.listener = new StoragePermissionDialog.Listener() {
                        @Override
                        public final void onCancel() {
                            if (uploadFailDialog != null) {
                                uploadFailDialog.dismiss();
                            }
                        }

                        @Override
                        public final void onConfirm() {
                            if (uploadFailDialog != null) {
                                uploadFailDialog.dismiss();
                            }
                            PublishFragment.trackPublish(true);
                            DraftKeys.getInstance().getCurrentModel().setRetry(true);
                            viewModel.startUgcUpload();
                        }
                    };
                }
                // Added only when not already added, so repeated failure statuses keep a single
                // dialog.
                if (!uploadFailDialog.isAdded()) {
                    getChildFragmentManager().beginTransaction().add(uploadFailDialog, uploadFailDialog.getTag() + "-uploadFail")
                            .commitAllowingStateLoss();
                }
                break;
            case 7:
                showUploadProgress(progress);
                dismissProgressDialog();
                // The success attachment goes to the web container as JSON made by Gson. If that
                // JSON cannot be parsed, an empty object is sent instead; without the service, no
                // event is sent.
                Attachment attachment = ugcModel.attachment;
                final String eventName = "CH_EVT_onArticleAdd";
                PlatformLog.i(TAG, "notifyUgcSuccess");
                IWebContainerService webContainerService = ServiceLocator.getInstance().getService(IWebContainerService.class);
                if (webContainerService != null) {
                    try {
                        PlatformLog.i(TAG, "dispatchEvent" + attachment);
                        webContainerService.dispatchEvent(eventName, new JSONObject(new Gson().toJson(attachment)));
                        PlatformLog.i(TAG, "dispatchEvent Success");
                    } catch (JSONException e) {
                        PlatformLog.i(TAG, "dispatchEvent error" + e.getMessage());
                        webContainerService.dispatchEvent(eventName, new JSONObject());
                        e.printStackTrace();
                    }
                }
                // For an activity post whose verify data lacks ticketUploaded 1, the ticket dialog
                // opens, and closing waits for its callback; otherwise the screen closes 200 ms
                // later. requireNonNull throws if the verify or activity value is missing.
                if (viewModel.hasActivity()) {
                    int ticketUploaded = Objects.requireNonNull(viewModel.getVerifyLiveData().getValue()).ticketUploaded;
                    if (ticketUploaded != 1) {
                        PublishActivityData publishActivityData = viewModel.getActivityLiveData().getValue();
                        String actId = Objects.requireNonNull(publishActivityData).actId;
                        String challengeId = viewModel.getActivityLiveData().getValue().challengeId;
                        TicketDialogHelper.show(requireContext(), actId, challengeId, this::closeAfterDelay);
                        return;
                    }
                }
                backButton.postDelayed(this::close, 200);
                break;
            case 8:
                dismissProgressDialog();
                String errMsg = ugcModel.errMsg;

                if (errorDialog == null) {
                    errorDialog = new ErrorDialogFragment();
                    errorDialog.mTitle = getString(R.string.publisher_publish_error_dialog_title);
                    errorDialog.confirmText = getString(R.string.publisher_publish_error_dialog_confirm_text);
                    errorDialog.listener = new ErrorDialogFragment.ErrorListener() {
                        @Override
                        public final void onConfirm() {
                            if (errorDialog != null) {
                                errorDialog.dismiss();
                            }
                        }
                    };
                }
                // The model's message is shown when present, else a default text.
                errorDialog.mContent = (
                        TextUtils.isEmpty(errMsg)
                                ? getString(R.string.publisher_publish_error_dialog_content)
                                : errMsg);
                if (!errorDialog.isAdded()) {
                    getChildFragmentManager().beginTransaction().add(errorDialog, errorDialog.getTag() + "-ugcError")
                            .commitAllowingStateLoss();
                }
                break;
            default:
        }
    }

    /**
     * Closes after a delay
     */
    private void closeAfterDelay() {
        // Closes through the back button's handler after 200 ms, the same delay as the success
        // path.
        backButton.postDelayed(this::close, 200);
    }

    /**
     * Upload progress dialog
     *
     * @param progress progress
     */
    private void showUploadProgress(float progress) {
        // Built on demand, added once, and every call passes on the newest progress.
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new ProgressDialogFragment();
            uploadProgressDialog.listener = new ProgressDialogFragment.ProgressListener() {
                @Override
                public final void onClose() {
                    onProgressDismissed();
                }
            };
        }
        if (!uploadProgressDialog.isAdded()) {
            showProgressDialog();
        }
        uploadProgressDialog.setProgress(progress);
    }

    /**
     * Progress dialog dismissed: cancels the upload
     */
    private void onProgressDismissed() {
        // Dropping the reference makes a later status build a new dialog; the upload itself is
        // cancelled through the static call.
        uploadProgressDialog = null;
        PublishViewModel.cancelUgcUpload();
    }

    /**
     * show dialog
     */
    private void showProgressDialog() {
        // Added at once, so the next progress update finds it added and does not add it again.
        getChildFragmentManager().beginTransaction().add(uploadProgressDialog, uploadProgressDialog.getTag())
                .commitNowAllowingStateLoss();
    }

    /**
     * dismiss dialog
     */
    private void dismissProgressDialog() {
        // Only a built dialog is dismissed, and the reference is kept, so a later progress update
        // can add it again.
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismiss();
        }
    }

    /**
     * Activity description
     *
     * @param data data
     */
    private void bindActDesc(PublishActivityData data) {
        // The count label hides whenever the activity block is visible, matching updateInputCount,
        // which then sends counts to the block.
        if (actDescView != null) {
            actDescView.setPublishActDescData(data);
            if (actDescView.getVisibility() == View.VISIBLE) {
                inputCountView.setVisibility(View.GONE);
            } else {
                inputCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Verify description
     *
     * @param data data
     */
    private void bindVerify(PublishVerifyData data) {
        if (verifyDescView != null) {
            verifyDescView.setVerifyData(data);
        }
    }

    private void handleAtUserResult(PublishInfoState result) {
        // A null result is ignored, and so is an empty name or uid or either one equal to the text
        // null.
        if (result == null) {
            return;
        }
        String nickName = result.nickName;
        String uid = result.uid;
        if (TextUtils.isEmpty(nickName)
                || TextUtils.equals(nickName, "null")
                || TextUtils.isEmpty(uid)
                || TextUtils.equals(uid, "null")) {
            return;
        }
        PlatformLog.i(TAG, "handleAtUserResult: atUserData is " + result.toString());
        int maxCount = maxTextCount;
        int inputCount = computeInputCount();
        int newLength = nickName.length();

        // The mention is refused when the current count plus the name and one more character
        // passes twice the limit. With a limit of 300, 590 + 10 + 1 = 601 is refused and 589 + 10
        // + 1 = 600 is accepted.
        if (inputCount + newLength + 1 > maxCount * 2) {
            return;
        }
        if (detailEditText != null) {
            detailEditText.insertAtUser(nickName, uid);
        }
    }

    private void showLocationPicker(boolean showed) {
        if (!showed) {
            return;
        }
        // A fresh dialog is added for each true value. On success its result hands any returned
        // intent to the view model and refreshes it; the listener is set after the commit is
        // scheduled, and the commit runs later on the main thread.
        SecondEditDialogFragment fragment = new SecondEditDialogFragment();
        if (!fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(fragment, fragment.getTag()).commitAllowingStateLoss();
        }
        fragment.resultListener = new SecondEditDialogFragment.OnResultListener() {
            @Override
            public final void onResult(boolean success, Intent data) {
                if (success && viewModel != null) {
                    if (data != null) {
                        viewModel.handleIntentData(data);
                    }
                    viewModel.refreshAsyncAlt();
                }
            }
        };
    }

    /**
     * Exit handling
     */
    private void handleExit(boolean needConfirmExit) {
        // true asks through a dialog before leaving; false saves and closes at once.
        if (needConfirmExit) {
            if (exitDialog == null) {
                exitDialog = new StoragePermissionDialog();
                exitDialog.listener = new StoragePermissionDialog.Listener() {
                    @Override
                    public final void onCancel() {
                        // Cancel discards the draft: the entry under publishKey is cleared before
                        // closing.
                        DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
                        close();
                    }

                    @Override
                    public final void onConfirm() {
                        // persist the draft on exit
                        final PublisherModel model = DraftKeys.getInstance().getCurrentModel().clone();
                        final boolean hasContentId = !TextUtils.isEmpty(model.getContentID());
                        BackgroundExecutor.execute(() -> {
                            PublishCacheUtils.applyFilterEffects(model);
                            if (hasContentId) {
                                DraftStore.getInstance().saveContentDraft(model.getContentID(), model);
                            } else {
                                DraftStore.getInstance().saveDraft(model.getDataKey(), model);
                            }
                        });
                        close();
                    }
                };
            }
            // Guarded by isAdded and added at once, so a repeated flag does not add it again.
            if (!exitDialog.isAdded()) {
                getChildFragmentManager().beginTransaction().add(exitDialog, exitDialog.getTag() + "-exit")
                        .commitNowAllowingStateLoss();
            }
        } else {
            // Without confirmation, the clone is saved in the background only when it has a
            // content id, and the publishKey draft is cleared when it has none.
            final PublisherModel model = DraftKeys.getInstance().getCurrentModel().clone();
            boolean hasContentId = !TextUtils.isEmpty(model.getContentID());
            BackgroundExecutor.execute(() -> {
                saveModel(model, hasContentId);
            });
            if (!hasContentId) {
                DraftStore.getInstance().clear(DraftKeys.getInstance().publishKey);
            }
            close();
        }
    }

    /**
     * Runs on a worker thread
     *
     * @param model persist model
     */
    private static void saveModel(PublisherModel model, boolean hasContentId) {
        // Applies filter effects to the given clone and stores it as a content draft only when
        // hasContentId is true; otherwise nothing is stored.
        PublishCacheUtils.applyFilterEffects(model);
        if (hasContentId) {
            DraftStore.getInstance().saveContentDraft(model.getContentID(), model);
        }
    }

    /**
     * Computes the input length
     *
     * @return count int
     */
    final int computeInputCount() {
        // Takes two per getAtCount unit from the display count and clamps at 0. A display count of
        // 10 with 2 gives 10 - 4 = 6; a display count of 3 with 2 gives 0.
        int length = computeDisplayCount() - detailEditText.getAtCount() * 2;
        if (length < 0) {
            length = 0;
        }
        PlatformLog.i(TAG, "computeInputCount: length is " + length);
        return length;
    }

    /**
     * Computes the displayed length, counting each emoji as one
     *
     * @return count
     */
    final int computeDisplayCount() {
        // Starts from the display text's length, 0 when it is empty, then counts each emoji match
        // as one unit. A length of 20 with matches (2, 9) and (12, 16) gives 20 - 7 - 4 + 2 = 11.
        int displayLength = TextUtils.isEmpty(detailEditText.getDisplayText()) ? 0 : Objects.requireNonNull(detailEditText.getDisplayText()).length();

        if (displayLength < 0) {
            displayLength = 0;
        }
        List<Pair<Integer, Integer>> emojis = EmojiSpans.findAllMatches(detailEditText.getText());
        for (Pair<Integer, Integer> emoji : emojis) {
            displayLength -= (emoji.second - emoji.first);
        }
        displayLength += emojis.size();
        PlatformLog.i(TAG, "computeDisplayCount: length is " + displayLength);
        return displayLength;
    }

    /**
     * Updates the count
     *
     * @param inputCount count
     */
    final void updateInputCount(int inputCount) {
        // With the activity block hidden, the label shows the count: hidden at 0, red above the
        // limit, a bare number below the limit minus 50, and the formatted string with the limit
        // from there on. With a limit of 300, 120 shows 120, and 250 shows the formatted string
        // with 250 and 300.
        if (actDescView.getVisibility() != View.VISIBLE) {
            // show the input count
            inputCountView.setVisibility(inputCount == 0 ? View.INVISIBLE : View.VISIBLE);
            int color = inputCount <= maxTextCount ? R.color.gray50 : R.color.red;
            inputCountView.setTextColor(ContextCompat.getColor(requireContext(), color));
            String countText = inputCount < maxTextCount - 50 ? String.valueOf(inputCount)
                    : getString(R.string.publisher_publish_text_count, inputCount, maxTextCount);
            inputCountView.setText(countText);
        } else {
            actDescView.updateInputCount(inputCount, maxTextCount);
            // hide the count
            inputCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the publish button is enabled
     */
    final void updatePublishEnabled() {
        boolean checkListInfo = DraftKeys.getInstance().getCurrentModel().hasChecklistInfo();
        // Publishing needs a non-empty title, a detail count from 1 to the limit, or checklist
        // info, and also an image count the next check accepts. With a limit of 300, a detail
        // count of 301 alone does not enable the button.
        boolean enableTitle = titleCount > 0;
        boolean enableDetail = detailCount > 0 && detailCount <= maxTextCount;
        // imageCount counts the image list's entries, the add tile included: 0 for a post without
        // the list, 1 for the add tile alone, which disables the button even when a title, detail
        // text or checklist is present.
        boolean enableImages = imageCount > 1 || imageCount == 0;
        publishButton.setEnabled((enableTitle || enableDetail || checkListInfo) && enableImages);
    }

    final void hideKeyboard() {
        if (inputToolbar != null && inputToolbar.getVisibility() != View.GONE) {
            inputToolbar.setVisibility(View.GONE);
        }
        if (inputMethodManager == null) {
            // The input method manager is looked up once and then reused.
            inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The toolbar is hidden first; the soft keyboard is then hidden through the detail field's
        // window token.
        inputMethodManager.hideSoftInputFromWindow(detailEditText.getWindowToken(), 0);
    }

    /**
     * open flutter page
     */
    static void openUserSelectPage() {
        Map<String, Object> params = new HashMap<>();
        // Passes the current account's uid to the user-select page.
        params.put("user_id", AccountSDKAPI.getAccountInfo().getUid());
        final Bundle bundle = FlutterBundleHelper.getInstance().createBundle("/flutter/userSelectPage", null, params);
        new NavigationImpl().sendEvent("/flutter/multiFlutterFragment", bundle);
    }

    /**
     * Passes the drag-to-delete area to the content view
     */
    private void updateDragRect() {
        Rect rect = new Rect();
        // The delete area's background bounds on screen are handed to the content view;
        // updateDragRect is posted from onDragStart, after show().
        dragDeleteView.bgView.getGlobalVisibleRect(rect);
        contentView.setDragDeleteRect(rect);
    }

    /**
     * back
     */
    final void handleBackPress() {
        // Back first closes the toolbar and keyboard, and a draft with checklist info then ends
        // the activity without a prompt. Otherwise the flag asks for confirmation only when there
        // is text or images and no content id, and postValue hands it to handleExit later on the
        // main thread.
        if (inputToolbar.getVisibility() != View.GONE) {
            hideKeyboard();
            return;
        }
        if (DraftKeys.getInstance().getCurrentModel().hasChecklistInfo()) {
            requireActivity().finish();
            return;
        }
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        boolean hasImages = model.hasImageModels();
        boolean hasContent = model.hasText();
        String contentID = model.getContentID();
        boolean showDialog = (hasContent || hasImages) && TextUtils.isEmpty(contentID);
        viewModel.getFlagLiveData().postValue(showDialog);
    }

    /**
     * close
     */
    final void close() {
        // Stops the timer, closes the publisher and clears the recovery flag set in onCreateView.
        PlatformLog.i(TAG, "close: ");
        cancelAutoSave();
        PublisherHelper.close();
        RecoveryFlagStore.setRecoveryFlag(false);
    }

    /**
     * Tracking: publish
     */
    static void trackPublish(boolean retry) {
        // Reports a publish start with the image count, the topic and shop ids and titles, the
        // content type and whether this is a retry.
        Map<String, String> params = new HashMap<>();
        PublisherModel model = DraftKeys.getInstance().getCurrentModel();
        params.put("img_count", String.valueOf(model.getImageResources().size()));
        params.put("topic_id", model.getInfoModel().getTopicInfoModel().getId());
        params.put("topic_title", model.getInfoModel().getTopicInfoModel().getTitle());
        params.put("shop_id", model.getInfoModel().getPoiInfoModel().getShopId());
        params.put("shop_title", model.getInfoModel().getPoiInfoModel().getShopTitle());
        params.put("content_type", model.getContentType());
        params.put("is_retry", String.valueOf(retry));
        PostStats.reportActivityStart(params);
    }

    /**
     * save draft
     */
    static void saveDraft() {
        DraftKeys draftKeys = DraftKeys.getInstance();
        // Runs both on the UI thread and on the auto-save timer's thread. A draft without a
        // content id is saved under publishKey, from a second clone; one with a content id is
        // saved under that id.
        final PublisherModel model = DraftKeys.getInstance().getCurrentModel().clone();
        if (TextUtils.isEmpty(model.getContentID())) {
            DraftStore.getInstance().saveDraft(draftKeys.publishKey, DraftKeys.getInstance().getCurrentModel().clone());
        } else {
            DraftStore.getInstance().saveContentDraft(model.getContentID(), model);
        }
    }

    private void cancelAutoSave() {
        // Cancels, purges and clears the timer; a second call finds null and does nothing.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
            autoSaveTimer.purge();
            autoSaveTimer = null;
        }
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Adds page properties to the base page info and sets the page name and spm parts used for
        // page tracking.
        UtStatPageInfo ret = super.getUtStatPageInfo();
        ret.pageProperties.put("ev_ct", "post");
        ret.pageProperties.put("source", PostStats.getFrom());
        ret.pageName = "page_foodie_posttype";
        ret.spmA = "foodie";
        ret.spmB = "posttype";
        return ret;
    }

}
