/*
 * An ImageView whose height is forced to equal its measured width, so it stays square at whatever
 * width its parent gives it.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.ThemeProvider;

public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(0x80000000);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The normal measurement runs first, and its width is then reused as the height; a 360x200
        // result becomes 360x360.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    private Paint paint;
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ThemeProvider tp = ServiceLocator.getInstance().themeProvider;
    }

}
