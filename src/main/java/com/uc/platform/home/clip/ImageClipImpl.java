/*
 * Drives an image-cropping screen. The constructor inflates a layout, finds its buttons and wires
 * them, and getView returns the root for the caller to attach. Callers supply source and output
 * paths, an origin code and an image index. ClipView holds the interactive frame, and two
 * listeners keep its ratio and SwitchRatioView's ratio in step. Confirm renders the framed region
 * of the ClipView bitmap at the view's current angle into a new bitmap, writes it as JPEG and
 * passes it to the callback. writeFields and readFields map the fields to a JSON object keyed by
 * integer field indices.
 */
package com.uc.platform.home.clip;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ClipView;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.editor.clip.view.ratio.SwitchRatioView;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.stats.PostStats;
import com.uc.platform.home.publisher.utils.DrawableUtils;
import com.uc.platform.service.module.ui.IImageClip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageClipImpl implements IImageClip {
    private ImageClipCallback callback;
    private ImageView cancelButton;
    /**
     * Origin code after setImageClipFrom has normalized it to 0–3; the same value is given to both
     * ClipView and SwitchRatioView.
     */
    @ClipView.ClipFrom
    private int clipFrom;
    private ClipView clipView;
    private ImageView confirmButton;
    /**
     * Position of the image in the draft's image list, or -1 when unset. rotateClip sends stats
     * only when it is 0 or more, and reports it 1-based.
     */
    private int currentIndex;
    private String imagePath;
    private Context mContext;
    /**
     * File that confirmClip writes its JPEG to; it is set together with imagePath by setImagePath.
     */
    private String outputPath;
    private ImageView rotateButton;
    private View rootView;
    private TextView revertButton;
    private SwitchRatioView switchRatioView;

    @SuppressLint({"InflateParams"})
    public ImageClipImpl(@NonNull Context context) {
        // Set before initViews so that ClipView receives -1 rather than the int default 0.
        this.currentIndex = -1;
        this.mContext = context;
        // Inflated with no parent, so the layout is not attached anywhere until the caller adds
        // the view returned by getView.
        this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.publisher_editor_clip_fragment_layout, null);
        // initListeners dereferences the views that initViews looks up, so these two calls must
        // stay in this order.
        initViews();
        initListeners();
    }

    private void initViews() {
        this.rootView.setOnTouchListener((view, event) -> consumeTouch(view, event));
        ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView.findViewById(R.id.cl_publisher_editor_clip_root);
        constraintLayout.setLayoutTransition(new LayoutTransition());
        // 4 is LayoutTransition.CHANGING, which also animates children whose bounds change, and
        // not only those that are added or removed.
        constraintLayout.getLayoutTransition().enableTransitionType(4);
        this.clipView = (ClipView) this.rootView.findViewById(R.id.iv_publisher_editor_clip);
        this.clipView.setCurrentIndex(this.currentIndex);
        this.switchRatioView = (SwitchRatioView) this.rootView.findViewById(R.id.view_publisher_editor_clip_switch_ratio);
        this.cancelButton = (ImageView) this.rootView.findViewById(R.id.iv_publisher_editor_clip_cancel);
        this.rotateButton = (ImageView) this.rootView.findViewById(R.id.iv_publisher_editor_clip_rotate);
        this.revertButton = (TextView) this.rootView.findViewById(R.id.tv_publisher_editor_clip_revert);
        this.confirmButton = (ImageView) this.rootView.findViewById(R.id.iv_publisher_editor_clip_confirm);
        // Each icon is tinted white; when getTintedDrawable returns null, the button keeps the
        // drawable that the layout gave it.
        Drawable tintedDrawable = DrawableUtils.getTintedDrawable(this.mContext.getResources(), R.color.white, R.drawable.publisher_editor_close_svg, null);
        if (tintedDrawable != null) {
            this.cancelButton.setImageDrawable(tintedDrawable);
        }
        Drawable tintedDrawable2 = DrawableUtils.getTintedDrawable(this.mContext.getResources(), R.color.white, R.drawable.publisher_editor_clip_rotate_svg, null);
        if (tintedDrawable2 != null) {
            this.rotateButton.setImageDrawable(tintedDrawable2);
        }
        Drawable tintedDrawable3 = DrawableUtils.getTintedDrawable(this.mContext.getResources(), R.color.white, R.drawable.publisher_editor_confirm_svg, null);
        if (tintedDrawable3 != null) {
            this.confirmButton.setImageDrawable(tintedDrawable3);
        }
    }

    private void initListeners() {
        this.cancelButton.setOnClickListener(view -> cancelClip(view));
        // Rotate is the only button wrapped in ThrottledClickListener; the others get plain
        // lambdas.
        this.rotateButton.setOnClickListener(new ThrottledClickListener(view -> rotateClip(view)));
        this.revertButton.setOnClickListener(view -> resetClip(view));
        this.confirmButton.setOnClickListener(view -> confirmClip(view));
        // These two listeners mirror the ratio choice: a change reported by ClipView is set on
        // SwitchRatioView, and a choice made in SwitchRatioView is set on ClipView.
        this.clipView.setClipListener(i -> applyRatioToSwitch(i));
        this.switchRatioView.setSwitchRatioListener(i -> applyRatioToClip(i));
    }

    /**
     * Returns true for every event, so the root view consumes any touch that no child handled and
     * it doesn't pass to views behind this screen.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void applyRatioToClip(int i) {
        this.clipView.setRatioType(i);
    }

    private void applyRatioToSwitch(int i) {
        this.switchRatioView.setRatioType(i);
    }

    @Override // com.uc.platform.service.module.ui.IImageClip
    public View getView() {
        return this.rootView;
    }

    @Override // com.uc.platform.service.module.ui.IImageClip
    public void setImagePath(String imagePath, String outputPath) {
        this.imagePath = imagePath;
        this.outputPath = outputPath;
        this.clipView.setImagePath(this.imagePath);
    }

    @Override // com.uc.platform.service.module.ui.IImageClip
    public void setImageClipCallback(ImageClipCallback imageClipCallback) {
        this.callback = imageClipCallback;
    }

    @Override // com.uc.platform.service.module.ui.IImageClip
    public void setImageClipFrom(@IImageClip.ClipFrom int i) {
        switch (i) {
            case 1:
                this.clipFrom = 1;
                break;
            case 2:
                this.clipFrom = 2;
                break;
            case 3:
                this.clipFrom = 3;
                break;
            default:
                this.clipFrom = 0;
                break;
        }
        this.clipView.setClipFrom(this.clipFrom);
        this.switchRatioView.setClipFrom(this.clipFrom);
    }

    @Override // com.uc.platform.service.module.ui.IImageClip
    public void setCurrentIndex(int i) {
        this.currentIndex = i;
        // The null check matters for instances built by the no-argument constructor, where
        // clipView stays null unless readFields sets it.
        if (this.clipView != null) {
            this.clipView.setCurrentIndex(this.currentIndex);
        }
    }

    private void confirmClip(View view) {
        // Nothing happens while ClipView is busy, or when the clip size has a side of 0 or less,
        // because Bitmap.createBitmap throws for a zero width or height.
        if (!this.clipView.isBusy()) {
            Size clipSize = this.clipView.getClipSize();
            int width = clipSize.getWidth();
            int height = clipSize.getHeight();
            if (width > 0 && height > 0) {
                Bitmap createBitmap = Bitmap.createBitmap(clipSize.getWidth(), clipSize.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                ClipView clipView = this.clipView;
                canvas.save();
                // rectF is the whole output. rectF2 is rectF rotated by mRotate about its centre
                // and then replaced by its bounding box. For a 400×300 output turned 90°, rectF2
                // becomes (50, -50, 350, 350). Drawing into rectF2 on the rotated canvas fills the
                // output with the turned image.
                RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
                canvas.rotate(clipView.mRotate, rectF.centerX(), rectF.centerY());
                RectF rectF2 = new RectF(rectF);
                Matrix matrix = new Matrix();
                matrix.setRotate(clipView.mRotate, rectF2.centerX(), rectF2.centerY());
                matrix.mapRect(rectF2);
                // Scale from on-screen image coordinates to bitmap pixels. For example, a
                // 2000-pixel-wide bitmap shown 500 wide gives 4.0; the int width is divided by a
                // float, so the result is not truncated.
                float width2 = clipView.mBitmap.getWidth() / clipView.imageRect.width();
                float height2 = clipView.mBitmap.getHeight() / clipView.imageRect.height();
                Rect rect = new Rect();
                // The source rect is the clip frame's offset from the image's top-left corner,
                // scaled to bitmap pixels and truncated by the int casts. For example,
                // clipRect.left 150, imageRect.left 100 and scale 4 give rect.left 200.
                rect.left = (int) ((clipView.clipRect.left - clipView.imageRect.left) * width2);
                rect.top = (int) ((clipView.clipRect.top - clipView.imageRect.top) * height2);
                rect.bottom = (int) ((clipView.clipRect.bottom - clipView.imageRect.top) * height2);
                rect.right = (int) ((clipView.clipRect.right - clipView.imageRect.left) * width2);
                canvas.drawBitmap(clipView.mBitmap, rect, rectF2, null);
                canvas.restore();
                try {
                    File file = new File(this.outputPath);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // JPEG at quality 100. JPEG has no alpha channel, so transparent pixels of the
                    // ARGB_8888 bitmap are not kept as transparent in the file.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (this.callback != null) {
                    // The callback receives the rendered bitmap, the path it was written to, and
                    // ClipView's current ratio type.
                    this.callback.onConfirm(createBitmap, this.outputPath, this.clipView.getRatioType());
                }
            }
        }
    }

    private void resetClip(View view) {
        ClipView clipView = this.clipView;
        // imageRect is set back to the bitmap's full pixel size before fitImage and resetClipRect
        // rebuild the placement and frame from it. resetClip itself leaves mRotate unchanged and
        // does not check isBusy.
        clipView.imageRect.set(0.0f, 0.0f, clipView.mBitmap.getWidth(), clipView.mBitmap.getHeight());
        clipView.fitImage();
        clipView.resetClipRect();
        clipView.invalidate();
    }

    private void rotateClip(View view) {
        if (!this.clipView.isBusy()) {
            ClipView clipView = this.clipView;
            // Each tap subtracts 90, so the angle goes 0, -90, -180, -270, -360 and so on; it is
            // not wrapped into a range here.
            clipView.mRotate -= 90;
            // Rotating by 90 degrees swaps the orientation of the selected ratio
            switch (clipView.ratioType) {
                case 3:
                    clipView.ratioType = 4;
                    break;
                case 4:
                    clipView.ratioType = 3;
                    break;
                // Ratio 5 depends on the origin: with clipFrom 0 it becomes 4, with 1 it becomes
                // 6, and with any other origin it stays 5. So with clipFrom 0, repeated taps go 5
                // → 4 → 3 → 4 and never return to 5.
                case 5:
                    if (clipView.clipFrom == 0) {
                        clipView.ratioType = 4;
                        break;
                    }
                    if (clipView.clipFrom == 1) {
                        clipView.ratioType = 6;
                    }
                    break;
                case 6:
                    clipView.ratioType = 5;
                    break;
                default:
                    break;
            }
            // The frame is rebuilt for the new angle from the whole image: the view draws at the
            // current total angle, so taps do not compound.
            clipView.setRatioType(clipView.ratioType);
            // Stats are sent only for an indexed image. amount is the draft's image count and pic
            // is 1-based, so index 0 of 3 images sends amount=3 and pic=1.
            if (this.currentIndex >= 0) {
                HashMap hashMap = new HashMap();
                hashMap.put("amount", String.valueOf(DraftKeys.getInstance().getCurrentModel().getImageResources().size()));
                hashMap.put("pic", String.valueOf(this.currentIndex + 1));
                Map<String, String> commonParams = PostStats.commonParams();
                // putAll lets the rotate values override any keys of the same name in the common
                // params.
                commonParams.putAll(hashMap);
                Analytics.statControl("page_foodie_postpicedit", "post_inner_click", "foodie", "postpicedit", "nav", "rotate", commonParams);
            }
        }
    }

    private void cancelClip(View view) {
        // Cancel only notifies the callback and does nothing without one; it doesn't touch
        // outputPath or the views.
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    /**
     * Writes one JSON object. Each field name comes from nameWriter by an integer key that
     * readFields maps back to the same field, for example 160 for imagePath and 411 for
     * outputPath. Reference fields are written through an adapter looked up for each value.
     */
    public final void writeFields(Gson gson, JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if (this != this.callback) {
            nameWriter.writeName(jsonWriter, 4499);
            Class<ImageClipCallback> cls = ImageClipCallback.class;
            ImageClipCallback callback = this.callback;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, callback).write(jsonWriter, callback);
        }
        if ((Object) this != this.mContext) {
            nameWriter.writeName(jsonWriter, 4624);
            Class<Context> cls = Context.class;
            Context mContext = this.mContext;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, mContext).write(jsonWriter, mContext);
        }
        if ((Object) this != this.imagePath) {
            nameWriter.writeName(jsonWriter, 160);
            jsonWriter.value(this.imagePath);
        }
        if ((Object) this != this.outputPath) {
            nameWriter.writeName(jsonWriter, 411);
            jsonWriter.value(this.outputPath);
        }
        if ((Object) this != this.rootView) {
            nameWriter.writeName(jsonWriter, 2066);
            Class<View> cls = View.class;
            View rootView = this.rootView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, rootView).write(jsonWriter, rootView);
        }
        if ((Object) this != this.clipView) {
            nameWriter.writeName(jsonWriter, 1620);
            Class<ClipView> cls = ClipView.class;
            ClipView clipView = this.clipView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, clipView).write(jsonWriter, clipView);
        }
        if ((Object) this != this.switchRatioView) {
            nameWriter.writeName(jsonWriter, 2119);
            Class<SwitchRatioView> cls = SwitchRatioView.class;
            SwitchRatioView switchRatioView = this.switchRatioView;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, switchRatioView).write(jsonWriter, switchRatioView);
        }
        if ((Object) this != this.cancelButton) {
            nameWriter.writeName(jsonWriter, 624);
            Class<ImageView> cls = ImageView.class;
            ImageView cancelButton = this.cancelButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, cancelButton).write(jsonWriter, cancelButton);
        }
        if ((Object) this != this.rotateButton) {
            nameWriter.writeName(jsonWriter, 4388);
            Class<ImageView> cls = ImageView.class;
            ImageView rotateButton = this.rotateButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, rotateButton).write(jsonWriter, rotateButton);
        }
        if ((Object) this != this.revertButton) {
            nameWriter.writeName(jsonWriter, 1326);
            Class<TextView> cls = TextView.class;
            TextView revertButton = this.revertButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, revertButton).write(jsonWriter, revertButton);
        }
        if ((Object) this != this.confirmButton) {
            nameWriter.writeName(jsonWriter, 3493);
            Class<ImageView> cls = ImageView.class;
            ImageView confirmButton = this.confirmButton;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, cls, confirmButton).write(jsonWriter, confirmButton);
        }
        // currentIndex and clipFrom are written without any guard, so they appear as numbers at
        // the end of every object.
        nameWriter.writeName(jsonWriter, 3982);
        jsonWriter.value(this.currentIndex);
        nameWriter.writeName(jsonWriter, 3264);
        jsonWriter.value(this.clipFrom);
        jsonWriter.endObject();
    }

    /**
     * A JSON null sets reference and string fields to null, but leaves currentIndex and clipFrom
     * unchanged. Any unknown index goes to skipValue.
     */
    public final void readFields(Gson gson, JsonReader jsonReader, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The index is taken from the name just read, so the peek that follows sees that
            // name's value, and z records whether the value is JSON null.
            int index = fieldIndexReader.nextFieldIndex(jsonReader);
            boolean z;
            if (jsonReader.peek() != JsonToken.NULL) {
                z = true;
            } else {
                z = false;
            }
            switch (index) {
                case 160:
                    if (z) {
                        // A boolean value is accepted for a string field and stored as its text,
                        // so true becomes "true". nextString also returns a JSON number as its
                        // text.
                        this.imagePath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    this.imagePath = null;
                    break;
                case 411:
                    if (z) {
                        this.outputPath = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    this.outputPath = null;
                    break;
                case 624:
                    if (z) {
                        this.cancelButton = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    this.cancelButton = null;
                    break;
                case 1326:
                    if (z) {
                        this.revertButton = (TextView) gson.getAdapter(TextView.class).read(jsonReader);
                        continue;
                    }
                    this.revertButton = null;
                    break;
                case 1620:
                    if (z) {
                        this.clipView = (ClipView) gson.getAdapter(ClipView.class).read(jsonReader);
                        continue;
                    }
                    this.clipView = null;
                    break;
                case 2066:
                    if (z) {
                        this.rootView = (View) gson.getAdapter(View.class).read(jsonReader);
                        continue;
                    }
                    this.rootView = null;
                    break;
                case 2119:
                    if (z) {
                        this.switchRatioView = (SwitchRatioView) gson.getAdapter(SwitchRatioView.class).read(jsonReader);
                        continue;
                    }
                    this.switchRatioView = null;
                    break;
                case 3264:
                    if (z) {
                        try {
                            // nextInt throws NumberFormatException for values such as 1.5; it is
                            // rethrown as JsonSyntaxException so callers see one Gson parse error
                            // type.
                            this.clipFrom = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3493:
                    if (z) {
                        this.confirmButton = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    this.confirmButton = null;
                    break;
                case 3982:
                    if (z) {
                        try {
                            this.currentIndex = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4388:
                    if (z) {
                        this.rotateButton = (ImageView) gson.getAdapter(ImageView.class).read(jsonReader);
                        continue;
                    }
                    this.rotateButton = null;
                    break;
                case 4499:
                    if (z) {
                        this.callback = (ImageClipCallback) gson.getAdapter(ImageClipCallback.class).read(jsonReader);
                        continue;
                    }
                    this.callback = null;
                    break;
                case 4624:
                    if (z) {
                        this.mContext = (Context) gson.getAdapter(Context.class).read(jsonReader);
                        continue;
                    }
                    this.mContext = null;
                    break;
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // Only the null branches' break reaches this line, and it consumes the null token
            // those cases did not read. Branches that read a value, and unknown names, continue
            // past it.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }

    /**
     * Used when reading from JSON. No layout, views or listeners are created, and currentIndex
     * starts at 0, not -1, until readFields sets it.
     */
    public ImageClipImpl() {}
}
