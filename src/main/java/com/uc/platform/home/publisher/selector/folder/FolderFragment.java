/*
 * Shows the folder picker as an overlay: a RecyclerView of folders above a mask image, slid in and
 * out by fragment transition animations. Folder lists arrive through the activity-scoped
 * SelectorViewModel's LiveData and are pushed into a FolderAdapter. A folder tap flows back
 * through selectFolder to the view model and is logged to Analytics. onCreateView builds the views
 * and the adapter, and onViewCreated then subscribes, so showFolders normally finds the adapter in
 * place. The value from onHiddenChanged decides, in the animation callbacks, whether the mask is
 * hidden when an animation starts or shown when it ends. toJson and fromJson map fields to numeric
 * ids and hand base-class fields to writeJsonFields and readJsonField.
 */
package com.uc.platform.home.publisher.selector.folder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.selector.SelectorViewModel;
import com.uc.platform.home.publisher.selector.data.FolderData;

import java.io.IOException;
import java.util.ArrayList;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FolderFragment extends JsonSerializableBase implements Animation.AnimationListener {
    /**
     * Obtained in onViewCreated from ViewModelProvider(requireActivity()), so it is the same
     * instance that the host activity and its other fragments get for this class.
     */
    private SelectorViewModel viewModel;

    private ImageView maskView;
    private RecyclerView folderRecyclerView;
    private FolderAdapter folderAdapter;

    /**
     * Holds the last value passed to onHiddenChanged; it is false until the fragment is first
     * hidden.
     */
    private boolean mHidden;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_* attributes are not resolved
        // against a container; the SuppressLint annotation silences the lint warning about this.
        View view = inflater.inflate(R.layout.publisher_selector_folder_fragment_layout, null);
        if (null != view) {
            // Returning true consumes every touch on the root, so taps on empty areas of the
            // overlay do not reach views underneath.
            view.setOnTouchListener((v, event) -> consumeTouch(v, event));
            maskView = view.findViewById(R.id.iv_publisher_folder_mask_bg);
            folderRecyclerView = view.findViewById(R.id.rv_publisher_selector_folder);

            // Turning off change animations stops the cross-fade when notifyItemChanged rebinds
            // the old and new selected rows. The cast relies on the animator being RecyclerView's
            // default DefaultItemAnimator.
            RecyclerView.ItemAnimator animator = folderRecyclerView.getItemAnimator();
            if(animator != null) {
                ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            folderAdapter = new FolderAdapter();
            // FolderAdapter.selectItem calls this with the tapped position.
            folderAdapter.onSelectListener = position -> selectFolder(position);
            folderRecyclerView.setLayoutManager(layoutManager);
            folderRecyclerView.setAdapter(folderAdapter);
            // Declares that adapter content changes do not alter the RecyclerView's own size,
            // which lets it skip relayout of itself on updates.
            folderRecyclerView.setHasFixedSize(true);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is bound to the view lifecycle, so it stops after onDestroyView and is
        // registered again when a new view is created.
        viewModel = new ViewModelProvider(requireActivity()).get(SelectorViewModel.class);
        viewModel.getFoldersLiveData().observe(
                getViewLifecycleOwner(),
                folderDataList -> showFolders(folderDataList)
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation defaultAnimation = null;
        // Only opening while entering and closing while exiting get the slide animations; every
        // other combination falls back to the superclass result.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            defaultAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.publisher_selector_folder_anim_top_in);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            defaultAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.publisher_selector_folder_anim_top_out);
        }

        if (defaultAnimation == null) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }

        // Registering this fragment as the listener is what drives the mask visibility changes in
        // onAnimationStart and onAnimationEnd.
        defaultAnimation.setAnimationListener(this);
        return defaultAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // When hiding, the mask goes away as the slide-out starts. When showing, onAnimationEnd
        // makes it visible only after the slide-in has finished.
        if (mHidden) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!mHidden) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void selectFolder(int position) {
        new StringBuilder("selectFolder: position is ").append(position);
        // viewModel is only assigned in onViewCreated; a tap arriving before that is ignored, and
        // no analytics event is sent.
        if (viewModel == null) {
            return;
        }

        viewModel.selectFolder(position, true);
        // Logged only after the view model has been told about the new folder.
        Analytics.statControl("page_foodie_postselect", "post_inner_click", "foodie", "postselect", "album", "switch", PostStats.commonParams());
    }

    @MainThread
    private void showFolders(ArrayList<FolderData> folderList) {
        // A null or empty list is ignored, so the adapter keeps showing the previous folders
        // instead of clearing.
        if (folderList == null || folderList.isEmpty()) {
            return;
        }

        if (folderAdapter == null) {
            return;
        }

        // The adapter reads this list on every bind, so notifyDataSetChanged is needed for all
        // rows to be rebound against the new list.
        folderAdapter.folderList = folderList;
        folderAdapter.notifyDataSetChanged();
    }

    public final void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // fields that point back to this object are not written
        if (this != (Object) maskView) {
            optimizedJsonWriter.writeName(jsonWriter, 3936);
            _GsonUtil.getTypeAdapter(gson, ImageView.class, maskView).write(jsonWriter, maskView);
        }
        if (this != (Object) folderRecyclerView) {
            optimizedJsonWriter.writeName(jsonWriter, 4345);
            _GsonUtil.getTypeAdapter(gson, RecyclerView.class, folderRecyclerView).write(jsonWriter, folderRecyclerView);
        }
        if (this != (Object) folderAdapter) {
            optimizedJsonWriter.writeName(jsonWriter, 2448);
            _GsonUtil.getTypeAdapter(gson, FolderAdapter.class, folderAdapter).write(jsonWriter, folderAdapter);
        }
        if (this != (Object) viewModel) {
            optimizedJsonWriter.writeName(jsonWriter, 402);
            _GsonUtil.getTypeAdapter(gson, SelectorViewModel.class, viewModel).write(jsonWriter, viewModel);
        }
        // mHidden is written unconditionally as a JSON boolean. writeJsonFields then adds the base
        // class's fields inside the same object before it is closed.
        optimizedJsonWriter.writeName(jsonWriter, 445);
        jsonWriter.value(mHidden);
        writeJsonFields(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    public final void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Yields the same numeric ids that toJson writes, for example 445 for mHidden and 402
            // for viewModel.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean isNull = jsonReader.peek() == JsonToken.NULL;
            switch (fieldIndex) {
                case 402:
                    if (!isNull) {
                        viewModel = gson.getAdapter(SelectorViewModel.class).read(jsonReader);
                        continue;
                    }
                    viewModel = null;
                    break;
                case 445:
                    if (!isNull) {
                        // Read as a boxed Boolean and unboxed; the isNull check keeps a null from
                        // reaching the unboxing.
                        mHidden = gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    // A null for mHidden leaves the current value in place, because a boolean
                    // field cannot hold null.
                    break;
                case 2448:
                    if (!isNull) {
                        folderAdapter = gson.getAdapter(FolderAdapter.class).read(jsonReader);
                        continue;
                    }
                    folderAdapter = null;
                    break;
                case 3936:
                    if (!isNull) {
                        maskView = gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    maskView = null;
                    break;
                case 4345:
                    if (!isNull) {
                        folderRecyclerView = gson.getAdapter(RecyclerView.class).read(jsonReader);
                        continue;
                    }
                    folderRecyclerView = null;
                    break;
                default:
                    // Ids not matched above are passed to the base class. Because the loop
                    // continues without skipValue, readJsonField must consume the value itself.
                    readJsonField(gson, jsonReader, fieldIndex);
                    continue;
            }
            // consumes the null value of a known field
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }

    /**
     * Backs the root view's touch listener; the constant true marks every event as handled.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
