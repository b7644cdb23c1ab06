/*
 * One pager page: a PhotoView zoomable from 1x to 2x that shrinks as it is dragged down and can
 * fly back to the thumbnail rect it came from. setImageData loads a size-limited URL with the
 * cached URL as a thumbnail, setRect sets the close target and setPictureViewerListener receives
 * start, update and end events. A drag released while the image is shrunk below full size, and any
 * external call to playCloseAnimation, run the close animation. With no rect set, close skips the
 * animation and only reports the end, so the host can finish at once.
 */
package com.uc.platform.home.picture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.uc.platform.app.binding2.ImageLoader;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.picture.callback.AnimationCallback;
import com.uc.platform.home.picture.widget.DragCallback;
import com.uc.platform.home.picture.widget.PhotoView;
import com.uc.platform.home.picture.widget.PhotoViewScales;
import com.uc.platform.home.web.cache.ResourceCache;

public class PictureViewerItemView extends ConstraintLayout {
    private PhotoView photoView;

    private Rect mRect;

    private Image image;

    private AnimationCallback listener;

    public PictureViewerItemView(@NonNull Context context) {
        this(context, null);
    }

    public PictureViewerItemView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private PictureViewerItemView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);

        LayoutInflater.from(getContext()).inflate(R.layout.picture_viewer_item_view_layout, this);
        // Fills its parent so each page covers the whole pager.
        setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        ));

        photoView = findViewById(R.id.view_picture_viewer_item);

        // Zoom is limited to between 1x and 2x, with 1x as the resting scale.
        PhotoViewScales photoViewScales = photoView.scales;
        photoViewScales.normalScale = 1.0f;
        photoViewScales.minScale = 1.0f;
        photoViewScales.maxScale = 2.0f;

        photoView.setOnViewDragListener(new DragCallback() {
            @Override
            public void onDrag(float x, float y) {
                // Handled only when the image has already moved or the drag goes down, and only up
                // to scale 1.1, so upward drags at rest and drags on a zoomed image are not
                // treated as dismiss gestures.
                if (photoView.getTranslationY() != 0.0f || y >= 0.0f) {
                    if (!(photoView.getScale() > 1.1f)) {
                        // Stops the parent, the pager, from taking the gesture as a page swipe.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (y < 0.0f) {
                            y = 0.0f;
                        }
                        // Dragging 400 pixels on a 1000-pixel view gives fraction 0.4 and scale
                        // 0.6; deeper drags stay at 0.6 because the shrink is capped at 0.4.
                        float fraction = Math.abs(Math.max(-1.0f, Math.min(1.0f, y / photoView.getHeight())));
                        float scale = 1.0f - Math.min(0.4f, fraction);
                        new StringBuilder("initView: fraction is ").append(fraction);
                        new StringBuilder("initView: scale is ").append(scale);
                        photoView.setScaleX(scale);
                        photoView.setScaleY(scale);
                        // The image moves half as far as the finger.
                        photoView.setTranslationY(y / 2);
                        AnimationCallback pictureViewerAnimationCallback = listener;
                        if (pictureViewerAnimationCallback != null) {
                            pictureViewerAnimationCallback.onAnimationUpdate(scale);
                        }
                    }
                }
            }

            @Override
            public void onDragEnd() {
                // Only a release while shrunk closes the viewer; a release at full size does not.
                if (!(photoView.getScaleY() >= 1.0f)) {
                    playCloseAnimation();
                }
            }
        });
    }

    /**
     * Needs setImageData to have run first, since the target size uses the image's width and
     * height.
     */
    public final void playCloseAnimation() {
        if (mRect == null) {
            AnimationCallback pictureViewerAnimationCallback = listener;
            if (pictureViewerAnimationCallback != null) {
                pictureViewerAnimationCallback.onAnimationEnd();
            }
            return;
        }

        Rect globalRect = new Rect();
        photoView.getGlobalVisibleRect(globalRect);

        int width = globalRect.width();
        // Height is the image's aspect applied to the on-screen width: 1080 wide with an 800x1200
        // image gives 1620, so the portrait branch scales to the rect's width, 300 / 1080.
        int height = (int) (image.getHeight() * width * 1.0f / image.getWidth());
        float scale;
        if (width < height) {
            scale = mRect.width() * 1.0f / width;
        } else {
            scale = mRect.height() * 1.0f / height;
        }
        scale = scale * photoView.getScaleX();
        // Subtracting the current translation gives the untranslated center, so the target
        // translation lands the image's center on the rect's center.
        float translationX = mRect.centerX() - (globalRect.centerX() - photoView.getTranslationX());
        float translationY = mRect.centerY() - (globalRect.centerY() - photoView.getTranslationY());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(photoView, View.TRANSLATION_X, translationX))
                .with(ObjectAnimator.ofFloat(photoView, View.TRANSLATION_Y, translationY))
                .with(ObjectAnimator.ofFloat(photoView, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(photoView, View.SCALE_Y, scale));
        animatorSet.setDuration(300L);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Disables this view while the image flies back.
                setEnabled(false);
                AnimationCallback pictureViewerAnimationCallback = listener;
                if (pictureViewerAnimationCallback != null) {
                    pictureViewerAnimationCallback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Hides the image once it reaches the thumbnail rect, before the end callback.
                photoView.setVisibility(GONE);
                AnimationCallback pictureViewerAnimationCallback = listener;
                if (pictureViewerAnimationCallback != null) {
                    pictureViewerAnimationCallback.onAnimationEnd();
                }
            }
        });
        animatorSet.start();
    }

    public void setImageData(@NonNull Image image) {
        this.image = image;

        String imageUrl = this.image.getUrl();
        // Requests a compressed URL at least 750 pixels wide, or twice the X dpi if larger; an
        // empty result falls back to the original URL.
        String compressUrl = ImageLoader.buildImageUrl(
                imageUrl,
                this.image.getWidth(),
                this.image.getHeight(),
                Math.max(Math.round(DimensionUtils.getXDpi() * 2.0f), 750),
                false
        );
        String cacheUrl = ResourceCache.SingletonHolder.getInstance().getCachedUrl(imageUrl);
        Glide.with(this)
                .load(TextUtils.isEmpty(compressUrl)? imageUrl: compressUrl)
                .thumbnail(Glide.with(this).asDrawable().load(cacheUrl))
                .into(photoView);
    }

    public void setRect(@NonNull Rect rect) {
        // Close target for playCloseAnimation; while it stays null, closing only reports the end.
        mRect = rect;
    }

    public void setPictureViewerListener(@NonNull AnimationCallback listener) {
        this.listener = listener;
    }
}
