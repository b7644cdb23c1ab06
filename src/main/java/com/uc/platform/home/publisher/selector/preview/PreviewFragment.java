/*
 * Full-screen preview of one picked item, driven by the activity-scoped SelectorViewModel. Each
 * PreviewData the view model emits goes to showPreview: Glide loads the cover, the index label
 * reflects selection, and the next button shows the selected count. Tapping the label toggles
 * selection and sends the updated PreviewData back to the parent as a fragment result. Next
 * confirms; back and the system back button only remove the fragment. The class also writes and
 * reads its fields as JSON and hands unknown fields to the base class.
 */
package com.uc.platform.home.publisher.selector.preview;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.transform.RotateTransformation;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.platform.home.publisher.utils.ImageUtils;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.selector.SelectorViewModel;
import com.uc.platform.home.publisher.selector.data.PreviewData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PreviewFragment extends JsonSerializableBase {
    private TextView indexView;
    private ImageView backView;
    private AppCompatButton nextButton;
    private ImageView coverView;
    /**
     * Assigned in onViewCreated, so it is null until the view exists.
     */
    private SelectorViewModel selectorViewModel;
    /**
     * The item on screen; each view model emission replaces it, and publishSelection changes it in
     * place.
     */
    private PreviewData previewData;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not applied; the fragment
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.publisher_selector_preview_frahment_layout, null);
        if (view != null) {
            // Consuming every touch stops touches on empty areas of the preview from reaching
            // views behind it.
            view.setOnTouchListener((v, event) -> true);
            backView = view.findViewById(R.id.iv_publisher_selector_preview_back);
            indexView = view.findViewById(R.id.tv_publisher_selector_preview_index);
            coverView = view.findViewById(R.id.iv_publisher_selector_preview_cover);
            nextButton = view.findViewById(R.id.btn_publisher_selector_preview_next);

            // The back icon is tinted white at runtime; if the tint helper returns null, the
            // layout's own drawable stays.
            Drawable drawable = DrawableUtils.getTintedDrawable(getResources(), R.color.white, R.drawable.publisher_selector_preview_back_svg, null);
            if (drawable != null) backView.setImageDrawable(drawable);

            backView.setOnClickListener(this::onBackClick);
            indexView.setOnClickListener(this::onIndexClick);
            nextButton.setOnClickListener(this::onNextClick);

            // Registered with the view's lifecycle owner, so the callback is removed when the view
            // is destroyed and system back closes this fragment only while it is shown.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    close();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment shares one SelectorViewModel instance with the
        // activity's other fragments.
        selectorViewModel = new ViewModelProvider(this.requireActivity()).get(SelectorViewModel.class);
        // Observing with the view lifecycle owner ties updates to the view, so showPreview does
        // not run on destroyed views.
        selectorViewModel.getPreviewDataLiveData().observe(this.getViewLifecycleOwner(), this::showPreview);
    }

    private void onBackClick(View view) {
        close();
    }

    private void showPreview(@NonNull PreviewData preview) {
        // The emitted item becomes the current one; later toggles and next clicks act on this same
        // object.
        previewData = preview;
        if (previewData != null) {
            updateCover(previewData.getResourceUri());
        }
        if (previewData != null) {
            boolean selected = previewData.isSelected();
            indexView.setSelected(selected);
            // The label shows the item's index only while it is selected, e.g. index 3 shows "3";
            // otherwise it is blank.
            indexView.setText(selected ? String.valueOf(previewData.getIndex()) : "");
        }
        updateNextButtonText();
    }

    private void updateCover(Uri uri) {
        new StringBuilder("updateCover: uri is ").append(uri);
        if (uri == null) {
            return;
        }
        int rotateDegree = 0;
        String path = previewData.getResourcePath();
        // Only paths ending in .heic or .HEIC get an EXIF rotation; other formats, and a
        // mixed-case ".Heic", load at 0 degrees.
        if (!TextUtils.isEmpty(path) && (path.endsWith(".heic") || path.endsWith(".HEIC"))) {
            rotateDegree = ImageUtils.readExifRotation(path);
        }
        // RotateTransformation applies the degree found above before Glide places the image in the
        // cover view.
        Glide.with(this).load(uri).transform(new RotateTransformation(rotateDegree)).into(coverView);
    }

    private void updateNextButtonText() {
        int selectedCount = previewData.getSelectedCount();
        // With nothing selected the button shows the plain confirm text; otherwise the count is
        // formatted into the counted string, e.g. 2 gives the form with 2.
        if (selectedCount == 0) {
            nextButton.setText(getString(R.string.publisher_selector_ok));
        } else {
            nextButton.setText(getString(R.string.publisher_selector_count_ok, selectedCount));
        }
    }

    private void publishSelection(boolean bool) {
        // setSelected runs first so the bundled PreviewData already carries the new flag and the
        // adjusted count.
        this.previewData.setSelected(bool);
        Bundle bundle = new Bundle();
        bundle.putSerializable("preview_data", previewData);
        // The parent fragment manager delivers the bundle under preview_request_key, with the data
        // stored under preview_data.
        getParentFragmentManager().setFragmentResult("preview_request_key", bundle);
    }

    final void close() {
        // commitAllowingStateLoss lets the removal go through even after the activity's state has
        // been saved.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo utStatPageInfo = super.getUtStatPageInfo();
        utStatPageInfo.pageProperties.put("ev_ct", "post");

        if (previewData != null) {
            // checkbox is "no" when the item is selected and "yes" when it is not.
            utStatPageInfo.pageProperties.put("checkbox", previewData.isSelected() ? "no" : "yes");
        }
        utStatPageInfo.pageProperties.put("source", PostStats.getFrom());

        utStatPageInfo.pageName = "page_foodie_postpic";
        utStatPageInfo.spmA = "foodie";
        utStatPageInfo.spmB = "postpic";
        return utStatPageInfo;
    }

    private void onNextClick(View view) {
        // A publish session starts only if none is running, so repeated next taps do not restart
        // it.
        if (!DraftKeys.getInstance().isPublishing()) {
            DraftKeys.getInstance().beginPublish("normal");
        }
        int selectedCount = previewData.getSelectedCount();
        // Confirming with nothing selected selects the item on screen, moving the count from 0 to
        // 1 before the fragment closes.
        if (selectedCount == 0) {
            publishSelection(true);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // postValue hands true to observers of the preview-visible state on the main thread, after
        // this click handler returns.
        selectorViewModel.getPreviewVisibleLiveData().postValue(true);

        if (previewData != null) {
            Map<String, String> otherParams = new HashMap<>();
            // amount is the count after the step above, e.g. 1 when nothing was selected and 3
            // with three picks; the fallback of 1 covers a count that is still 0.
            otherParams.put("amount", String.valueOf(previewData.getSelectedCount() != 0 ? previewData.getSelectedCount() : 1));
            Map<String, String> params = PostStats.commonParams();
            params.putAll(otherParams);
            Analytics.statControl("page_foodie_postpic", "post_inner_click", "foodie", "postpic", "nav", "next", params);
        }
    }

    private void onIndexClick(View view) {
        if (previewData != null) {
            // The label's own selected state drives the toggle: its new value sets the text, the
            // published result and the count.
            indexView.setSelected(!indexView.isSelected());
            indexView.setText(indexView.isSelected() ? String.valueOf(previewData.getIndex()) : "");
            publishSelection(indexView.isSelected());
            // Runs after publishSelection so the button shows the count that setSelected just
            // changed, e.g. 3 becomes 2 when an item is deselected.
            updateNextButtonText();
        }
    }

    /**
     * Writes each view, the preview data and the view model through Gson adapters looked up for
     * their declared types, then lets the base class add its own fields before the object closes.
     */
    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // the numbers are the fields' keys in the optimized name table
        if ((Object) this != backView) {
            optimizedWriter.writeName(writer, 1241);
            com.google.gson.TypeAdapter<android.widget.ImageView> adapter0 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, backView);
            adapter0.write(writer, backView);
        }

        if ((Object) this != indexView) {
            optimizedWriter.writeName(writer, 4551);
            com.google.gson.TypeAdapter<android.widget.TextView> adapter1 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.TextView.class, indexView);
            adapter1.write(writer, indexView);
        }

        if ((Object) this != coverView) {
            optimizedWriter.writeName(writer, 132);
            com.google.gson.TypeAdapter<android.widget.ImageView> adapter2 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, android.widget.ImageView.class, coverView);
            adapter2.write(writer, coverView);
        }

        if ((Object) this != nextButton) {
            optimizedWriter.writeName(writer, 1308);
            com.google.gson.TypeAdapter<androidx.appcompat.widget.AppCompatButton> adapter3 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, androidx.appcompat.widget.AppCompatButton.class, nextButton);
            adapter3.write(writer, nextButton);
        }

        if ((Object) this != previewData) {
            optimizedWriter.writeName(writer, 1589);
            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.data.PreviewData> adapter4 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.selector.data.PreviewData.class, previewData);
            adapter4.write(writer, previewData);
        }

        if ((Object) this != selectorViewModel) {
            optimizedWriter.writeName(writer, 402);
            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.SelectorViewModel> adapter5 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.selector.SelectorViewModel.class, selectorViewModel);
            adapter5.write(writer, selectorViewModel);
        }

        // The base class's fields go into the same JSON object, after this class's keys.
        writeJsonFields(gson, writer, optimizedWriter);
        writer.endObject();
    }

    /**
     * Reads keys in any order; each known key sets one field, or clears it on JSON null. Any other
     * key goes to the base class's readJsonField instead of being skipped here.
     */
    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = optimizedReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 132:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<android.widget.ImageView> adapter0 = gson.getAdapter(android.widget.ImageView.class);
                            coverView = adapter0.read(reader);
                        } else {
                            coverView = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 402:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.SelectorViewModel> adapter1 = gson.getAdapter(com.uc.platform.home.publisher.selector.SelectorViewModel.class);
                            selectorViewModel = adapter1.read(reader);
                        } else {
                            selectorViewModel = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 1241:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<android.widget.ImageView> adapter2 = gson.getAdapter(android.widget.ImageView.class);
                            backView = adapter2.read(reader);
                        } else {
                            backView = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 1308:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<androidx.appcompat.widget.AppCompatButton> adapter3 = gson.getAdapter(androidx.appcompat.widget.AppCompatButton.class);
                            nextButton = adapter3.read(reader);
                        } else {
                            nextButton = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 1589:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.data.PreviewData> adapter4 = gson.getAdapter(com.uc.platform.home.publisher.selector.data.PreviewData.class);
                            previewData = adapter4.read(reader);
                        } else {
                            previewData = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 4551:
                    {
                        if (notNull) {
                            com.google.gson.TypeAdapter<android.widget.TextView> adapter5 = gson.getAdapter(android.widget.TextView.class);
                            indexView = adapter5.read(reader);
                        } else {
                            indexView = null;
                            reader.nextNull();
                        }
                        break;
                    }
                default:
                    readJsonField(gson, reader, index);
                    break;
            }
        }
        reader.endObject();
    }
}
