/*
 * Hosts an image crop view and feeds the crop result back into the current draft. onCreateView
 * gets an IImageClip from the service locator and registers this fragment as its callback.
 * onViewCreated then observes the activity-scoped EditorViewModel, which supplies the clip origin
 * and source path. When the clip view calls onConfirm or onCancel, the fragment updates the draft
 * model and the preview items, removes itself and reports a nav click. It also serializes
 * imageClip and currentIndex by numeric field id for Gson.
 */
package com.uc.platform.home.publisher.editor.clip;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.DraftStore;
import com.uc.platform.home.publisher.editor.EditorViewModel;
import com.uc.platform.home.publisher.editor.preview.PreviewResourceItem;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.checklist.PublisherChecklistShopModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.service.module.ui.IImageClip;
import com.uc.platform.service.module.ui.IImageClipService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageClipFragment extends JsonSerializableBase implements IImageClip.ImageClipCallback {
    private IImageClip imageClip;
    /**
     * Analytics are reported only when this is zero or more, and the reported "pic" is one-based:
     * index 0 is sent as "1".
     */
    public int currentIndex = -1;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new clip view is created on each view creation, and this fragment is set as its
        // callback so that onCancel and onConfirm come back here; the index must be set before the
        // view is returned.
        ImageClipFragment.this.imageClip = ServiceLocator.getInstance().getService(IImageClipService.class)
                .create(this.getActivity());
        ImageClipFragment.this.imageClip.setImageClipCallback(ImageClipFragment.this);
        ImageClipFragment.this.imageClip.setCurrentIndex(this.currentIndex);
        return ImageClipFragment.this.imageClip.getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The back callback is bound to the view lifecycle owner, so it is dropped with the view.
        // It routes back presses to onCancel, so pressing back both closes the fragment and
        // reports a cancel.
        super.onViewCreated(view, savedInstanceState);
        // 拦截返回
        this.requireActivity().getOnBackPressedDispatcher().addCallback(
                this.getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        ImageClipFragment.this.onCancel();
                    }
                });

        // The ViewModel is scoped to the activity, so this fragment shares state with the editor
        // that opened it. Observers are added only after onCreateView, so imageClip already exists
        // when they fire.
        EditorViewModel viewModel = new ViewModelProvider(this.requireActivity()).get(EditorViewModel.class);

        viewModel.getPositionLiveData().observe(
                this.getViewLifecycleOwner(),
                (value) -> {
                    // The LiveData value is cast to int and passed on as the clip origin.
                    ImageClipFragment.this.setClipFrom((int) value);
                });

        viewModel.getLabelLiveData().observe(
                this.getViewLifecycleOwner(),
                (sourcePath) -> {
                    // The label LiveData carries the source image path, which starts a new clip
                    // into the draft directory.
                    ImageClipFragment.this.loadImagePath(sourcePath);
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing until onCreateView has created imageClip. Output goes to
     * "<draftRoot>/clip_<millis>_<name without extension>.jpg", so "a/b/pic.png" at 1000 ms
     * becomes "<draftRoot>/clip_1000_pic.jpg". A source name with no dot is used whole.
     */
    private void loadImagePath(@Nullable String sourcePath) {
        IImageClip imageClip = this.imageClip;
        if (null == imageClip) {
            return;
        }
        String targetRootPath = DraftStore.getDraftRootDir();
        // Only the file name is searched for a dot, and only the last dot counts, so "pic.tar.gz"
        // yields "clip_<millis>_pic.tar.jpg".
        String srcFileName = (new File(sourcePath)).getName();
        StringBuilder sb = new StringBuilder();
        String targetPath = sb.append(targetRootPath).append("/")
                .append("clip_").append(System.currentTimeMillis()).append("_")
                .append(srcFileName.lastIndexOf(".") < 0 ? srcFileName
                        : srcFileName.substring(0, srcFileName.lastIndexOf("."))).append(".jpg")
                .toString();
        // 创建路径
        File targetRootDir = new File(targetRootPath);
        // The draft root is created before the target path is handed to the clip view, so the clip
        // can write its output there.
        if (!targetRootDir.exists()) {
            targetRootDir.mkdirs();
        }
        imageClip.setImagePath(sourcePath, targetPath);
    }

    private void setClipFrom(int from) {
        IImageClip imageClip = this.imageClip;
        if (null == imageClip) {
            return;
        }
        imageClip.setImageClipFrom(from);
    }

    private void close() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        this.getParentFragmentManager().beginTransaction()
                .remove(ImageClipFragment.this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        this.close();
        if (this.currentIndex >= 0) {
            Map<String, String> params = new HashMap<>();
            // "amount" counts every image in the current draft model, not only the images of one
            // shop.
            int amount = DraftKeys.getInstance().getCurrentModel().getImageResources().size();
            params.put("amount", String.valueOf(amount));
            int pic = this.currentIndex + 1;
            params.put("pic", String.valueOf(pic));
            // #region 上报
            Map<String, String> fields = PostStats.commonParams();
            fields.putAll(params);

            Analytics.statControl(null, "post_inner_click", null, null, "nav", "cancel",
                    fields);
            // #endregion
        }
    }

    @Override
    public void onConfirm(Bitmap bitmap, String filepath, int accessType) {
        // The list to update is the chosen shop's images when the editor has a checklist and
        // shopPosition is in range; otherwise it is the draft's images. An out-of-range shop gives
        // null, which skips the update but still closes and reports.
        EditorViewModel viewModel = new ViewModelProvider(this.requireActivity()).get(EditorViewModel.class);
        List<PublisherImageResourceModel> imageResourceModels;
        if (viewModel.hasChecklist) {
            ArrayList<PublisherChecklistShopModel> shopModels = DraftKeys.getInstance().getCurrentModel().getChecklistModel().getShopModels();
            int shopCount = shopModels.size();
            if (viewModel.shopPosition < 0 || viewModel.shopPosition >= shopCount) {
                // 店参数错误
                imageResourceModels = null;
            } else {
                imageResourceModels = shopModels.get(viewModel.shopPosition).getImageResourceModels();
            }
        } else {
            imageResourceModels = DraftKeys.getInstance().getCurrentModel().getImageResources();
        }

        if (null != imageResourceModels) {
            // 需要对新增和存量区分处理
            List<PublisherImageResourceModel> newImageResourceModels = new ArrayList<>();
            // Newly added images are picked out so that cropIndex can index into them alone: for
            // [old, new1, new2] with cropIndex 1, new2 is updated. With no new images, the full
            // list is used.
            for (PublisherImageResourceModel item : imageResourceModels) {
                if (null != item && item.isNewAdd()) {
                    newImageResourceModels.add(item);
                }
            }
            if (!newImageResourceModels.isEmpty()) {
                imageResourceModels = newImageResourceModels;
            }

            // If cropIndex is beyond the chosen list, no model changes, but the fragment still
            // closes and reports.
            if (viewModel.cropIndex < imageResourceModels.size()) {
                PublisherImageResourceModel imageResourceModel = imageResourceModels.get(viewModel.cropIndex);
                if (null != imageResourceModel) {
                    // An accessType of 1 marks the image as not cropped, and any other value marks
                    // it cropped; the crop path is stored in both cases.
                    imageResourceModel.getEditModel().setHasCropped(1 != accessType);
                    imageResourceModel.getEditModel().setCropResourcePath(filepath);
                    File file = new File(filepath);
                    // The preview item at cropIndex is replaced in place, so the order is kept.
                    // The new file URI, the item list and the toggle are then posted for
                    // observers.
                    viewModel.items.remove(viewModel.cropIndex);
                    viewModel.items.add(viewModel.cropIndex, new PreviewResourceItem(imageResourceModel));
                    viewModel.getUriLiveData().postValue(Uri.fromFile(file));
                    viewModel.postItems();
                    viewModel.setToggle(true);
                }
            }
        }
        // Closing and reporting happen whether or not a model was updated.
        close();
        if (this.currentIndex >= 0) {
            Map<String, String> params = new HashMap<>();
            int amount = DraftKeys.getInstance().getCurrentModel().getImageResources().size();
            params.put("amount", String.valueOf(amount));
            int pic = this.currentIndex + 1;
            params.put("pic", String.valueOf(pic));
            // #region 上报
            Map<String, String> fields = PostStats.commonParams();
            fields.putAll(params);

            Analytics.statControl(null, "post_inner_click", null, null, "nav", "done",
                    fields);
            // #endregion
        }
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // The base page info is extended with the page name, the spm values and the post source
        // for page-view tracking.
        UtStatPageInfo utStatPageInfo = super.getUtStatPageInfo();
        utStatPageInfo.pageProperties.put("ev_ct", "post");
        utStatPageInfo.pageProperties.put("source", PostStats.getFrom());
        utStatPageInfo.pageName = "page_foodie_postpicedit";
        utStatPageInfo.spmA = "foodie";
        utStatPageInfo.spmB = "postpicedit";
        return utStatPageInfo;
    }

    // 513 and 3982 are the serialized field ids of imageClip and currentIndex
    public final void writeFields5(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        // Field 513 is written unless imageClip refers to this fragment itself; the adapter is
        // looked up from the runtime value. currentIndex is always written, followed by the base
        // class fields.
        if (this != this.imageClip) {
            optimizedJsonWriter.writeName(out, 513);
            Class<IImageClip> clipClass = IImageClip.class;
            IImageClip imageClip = this.imageClip;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, clipClass, imageClip).write(out, imageClip);
        }
        optimizedJsonWriter.writeName(out, 3982);
        out.value(currentIndex);
        writeJsonFields(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // Each entry is dispatched by field id, and unknown ids go to the base class reader.
            int fieldId = optimizedJsonReader.nextFieldIndex(in);
            boolean isPresent = in.peek() != JsonToken.NULL;
            if (fieldId != 513) {
                if (fieldId != 3982) {
                    readJsonField(gson, in, fieldId);
                    continue;
                }
                // A null currentIndex falls through to skipValue, which leaves the field at its
                // value, -1 on a fresh fragment; a non-integer number is rethrown as
                // JsonSyntaxException.
                if (isPresent) {
                    try {
                        currentIndex = in.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else {
                if (isPresent) {
                    imageClip = (IImageClip) gson.getAdapter(IImageClip.class).read(in);
                    continue;
                }
                // A JSON null clears imageClip, and skipValue then consumes the null token.
                imageClip = null;
            }
            in.skipValue();
        }
        in.endObject();
    }
}
