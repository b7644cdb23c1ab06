/*
 * Builds a vertical menu button with an icon slot on top and a single-line scrolling name
 * underneath. The icon slot is a FrameLayout that stacks three image views of the same size: a
 * plain square one, a circular crop and a rounded rectangle. Each icon setter makes its own view
 * VISIBLE and the other two INVISIBLE, so at most one shows while the slot keeps its size. Images
 * arrive as Drawables, or as a string that is either decoded as a local file with BitmapFactory or
 * handed to the shared ImageLoaderManager.
 */
package com.uc.aloha.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.imageloader.ImageConfig;
import com.uc.aloha.framework.base.imageloader.ImageLoaderManager;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.view.ShadowTextView;
import com.uc.aloha.view.base.RoundRectImageView;

/**
 * 菜单按钮：上方为图标（方形、圆形或圆角矩形），下方为跑马灯名称
 */
public class CircleMenuButton extends LinearLayout {

    /**
     * Marquee label under the icon. It starts 46dp wide with a 4dp top margin, and setIconSize
     * replaces that width with the icon size.
     */
    private TextView nameView;

    private ImageView mIconView;
    private ImageView circleIconView;
    private RoundRectImageView roundIconView;

    /**
     * Current icon side in pixels. It comes from the circle_menu_button_icon_size dimension until
     * setIconSize overrides it.
     */
    private int mWidth;
    public int index;

    /**
     * Plain data holder describing one menu entry; nothing in CircleMenuButton reads it. Every
     * field takes its Java default except visible, which the constructor sets to false explicitly.
     */
    public static final class CircleMenuItem {

        public int id;
        public String name;
        public String iconUrl;
        public Drawable icon;
        public Drawable pressedIcon;
        public int position;
        public boolean enabled;
        public boolean selected;
        public Object tag;

        public boolean visible;

        public CircleMenuItem() {
            this.visible = false;
        }
    }

    private FrameLayout iconContainer;

    public CircleMenuButton( Context context ) {
        this(context, null);
    }

    public CircleMenuButton( Context context, AttributeSet attrs ) {
        this(context, attrs, 0);
    }

    /**
     * All child views and their layout params are created here, so every setter below can assume
     * they exist.
     */
    private CircleMenuButton( Context context, AttributeSet attrs, int defStyle ) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // icon
        iconContainer = new FrameLayout( getContext() );

        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        frameLayoutParams.gravity = Gravity.CENTER;
        iconContainer.setLayoutParams( frameLayoutParams );

        mWidth = (int) getResources().getDimension(R.dimen.circle_menu_button_icon_size);
        // square image view
        mIconView = new ImageView(getContext());
        mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mWidth);
        layoutParams.gravity = Gravity.CENTER;
        mIconView.setLayoutParams(layoutParams);
        // All three icon views start INVISIBLE rather than GONE, so the container already measures
        // to the icon size before any image is set.
        mIconView.setVisibility(View.INVISIBLE);
        iconContainer.addView(mIconView);

        // circle image view
        circleIconView = new CircleImageView(getContext());
        circleIconView.setVisibility(View.INVISIBLE);
        iconContainer.addView(circleIconView, mWidth, mWidth);


        // round rect image view
        roundIconView = new RoundRectImageView(getContext());
        roundIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundIconView.setVisibility(View.INVISIBLE);
        iconContainer.addView(roundIconView, mWidth, mWidth);

        addView(iconContainer);

        // text
        nameView = new MarqueeTextView(getContext());
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        nameView.setGravity(Gravity.CENTER);
        // Gives the name 1.5dp of padding on every side, converted to pixels for the current
        // density.
        int padding = DisplayUtil.dpToPx(1.5f);
        nameView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(46), ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = DisplayUtil.dpToPx(4);
        addView(nameView, nameParams);
    }


    /**
     * Resizes all three icon views to w by w and sets the name width to exactly w, by editing
     * their existing layout params objects in place. For example, w = 120 gives 120x120 icons and
     * a 120px-wide name instead of the 46dp default.
     */
    public void setIconSize(int w){
        this.mWidth = w;
        ViewGroup.LayoutParams layoutParams = mIconView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;

        layoutParams = circleIconView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;

        layoutParams = roundIconView.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;

        layoutParams = nameView.getLayoutParams();
        layoutParams.width = w;
    }

    /**
     * The name is a child of this LinearLayout, so its params are LinearLayout.LayoutParams and
     * the MarginLayoutParams cast holds. requestLayout makes the new margin take effect.
     */
    public void setMenuNameTopMargin( int topMargin ){
        ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams()).topMargin = topMargin;
        nameView.requestLayout();
    }

    public void setNameTextSize(int textSize){
        // Takes the size in raw pixels, unlike the 11sp default set in the constructor.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setName( int resId ) {
        setName(getResources().getString(resId));
    }
    public void setName( String name ) {
        nameView.setText(name);
    }

    /**
     * Shows the square, uncropped icon; CENTER_INSIDE shrinks a large image to fit but never crops
     * it.
     */
    public void setIcon( Drawable drawable ) {
        mIconView.setVisibility(View.VISIBLE);
        circleIconView.setVisibility(View.INVISIBLE);
        roundIconView.setVisibility(View.INVISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    /**
     * Treats the string as a local file path and shows the result circle-cropped, decoding
     * synchronously on the calling thread.
     */
    public void setIcon( String url ) {
        loadIcon(url, false);
    }


    private void showCircleIcon() {
        circleIconView.setVisibility(View.VISIBLE);
        mIconView.setVisibility(View.INVISIBLE);
        roundIconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to the circle view first, then either decodes url as a file path at full size
     * (default Options) or passes it to the image loader. If the decode fails or the bitmap is
     * recycled, the circle view is cleared to no image rather than keeping the previous one.
     */
    public final void loadIcon( String url, boolean useImageLoader ) {
        showCircleIcon();
        if (!useImageLoader) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(url, options);
            if (null != bitmap && !bitmap.isRecycled()) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable( getResources(), bitmap);
                circleIconView.setImageDrawable(bitmapDrawable);
            } else {
                circleIconView.setImageDrawable(null);
            }
        } else {
            ImageLoaderManager.getInstance().loadImage(url, circleIconView, new ImageConfig());
        }
    }

    /**
     * Follows the same flow as loadIcon but targets the rounded-rectangle view, which uses
     * CENTER_CROP so the image fills the whole square.
     */
    public final void loadRoundIcon( String url, boolean useImageLoader ) {
        circleIconView.setVisibility(View.INVISIBLE);
        mIconView.setVisibility(View.INVISIBLE);
        roundIconView.setVisibility(View.VISIBLE);

        if (!useImageLoader) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(url, options);
            if (null != bitmap && !bitmap.isRecycled()) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable( getResources(), bitmap);
                roundIconView.setImageDrawable(bitmapDrawable);
            } else {
                roundIconView.setImageDrawable(null);
            }
        } else {
            ImageLoaderManager.getInstance().loadImage(url, roundIconView, new ImageConfig());
        }
    }


    /**
     * A null drawable still switches to the round view but leaves whatever image that view already
     * held.
     */
    public void setRoundIcon( Drawable drawable ) {
        showRoundIconOnly();
        if (null != drawable) {
            roundIconView.setImageDrawable(drawable);
        }
    }

    /**
     * Only the square icon view gets this background; the circle and round views keep theirs.
     */
    public void setIconBackground( Drawable drawable ) {
        mIconView.setBackgroundDrawable(drawable);
    }

    /**
     * ImageView that replaces any BitmapDrawable it receives with a circle-cropped copy. Other
     * drawable types, and bitmaps that are null or recycled, are passed through unchanged.
     */
    static final class CircleImageView extends ImageView {

        public CircleImageView( Context context ) {
            super(context);
        }

        @Override
        public final void setImageDrawable( Drawable ldrawable ) {
            if( ldrawable instanceof BitmapDrawable ){
                Bitmap lbitmap = ((BitmapDrawable) ldrawable).getBitmap();
                if( null != lbitmap  && !lbitmap.isRecycled()){
                    Bitmap circleBitmap = makeCircleBitmap( lbitmap );
                    // If cropping returned null, the original drawable is shown uncropped.
                    if (null != circleBitmap ) {
                        ldrawable = new BitmapDrawable( circleBitmap );
                    }
                }
            }

            super.setImageDrawable(ldrawable);
        }

        /**
         * Crops to a square whose side is the smaller bitmap dimension. It first paints an opaque
         * disc, then draws the bitmap with SRC_IN so only the pixels inside the disc remain. For a
         * 200x120 bitmap the result is 120x120, with a radius-60 circle centred at (60,60) filled
         * from the bitmap's top-left 120x120 region.
         */
        private static Bitmap makeCircleBitmap(Bitmap bitmap) {
            int width;
            if (bitmap .getWidth() < bitmap .getHeight()) {
                width = bitmap .getWidth();
            } else {
                width = bitmap .getHeight();
            }

            Paint paint = new Paint();       //实例画笔
            paint .setAntiAlias(true);       //抗锯齿效果

            Bitmap circleBmp = null;
            try {
                // Exceptions thrown while allocating or drawing are logged and swallowed, so the
                // caller may receive null.
                circleBmp = Bitmap .createBitmap(width, width , Bitmap.Config .ARGB_8888);
                Canvas canvas = new Canvas(circleBmp);
                canvas.drawCircle(width / 2, width / 2, width / 2, paint);          //画个圆
                paint .setXfermode(new PorterDuffXfermode(PorterDuff.Mode .SRC_IN));
                canvas.drawBitmap( bitmap , 0, 0, paint);
            } catch ( Exception e) {
                e .printStackTrace();
            }
            return circleBmp;
        }
    }

    /**
     * Public form of the visibility switch that setRoundIcon uses; it does not touch any image.
     */
    public final void showRoundIconOnly() {
        mIconView.setVisibility(View.INVISIBLE);
        circleIconView.setVisibility(View.INVISIBLE);
        roundIconView.setVisibility(View.VISIBLE);
    }


    /**
     * Single-line label that scrolls its text horizontally when the text does not fit.
     */
    static final class MarqueeTextView extends ShadowTextView {

        public MarqueeTextView( Context context ) {
            super(context);
            setSingleLine();
            // 可以保证ellipsize在设置android:ellipsize="marquee"时有效
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A very large repeat limit keeps the scrolling going for practical purposes.
            setMarqueeRepeatLimit(10000000);
            setHorizontallyScrolling(true); // 否则选择无效
            setFocusable(false);
            // TextView only runs a marquee while it is focused or selected. Focus is disabled
            // here, so selecting the view is what starts the scroll.
            setSelected(true);
        }
    }


    /**
     * These accessors expose the inner views so callers can style them or load into them directly.
     * Changes made this way bypass the visibility switching above.
     */
    public RoundRectImageView getRoundRectImageView(){
        return roundIconView;
    }

    public ImageView getImageView(){
        return mIconView;
    }

    public FrameLayout getLayout(){
        return iconContainer;
    }
}
