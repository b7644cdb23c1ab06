/*
 * Draws a row of vertical bars with random heights, like a music level meter. Each layout pass
 * picks new bar heights and recomputes the shared bottom line and the spacing between bars. onDraw
 * then paints every bar upward from that bottom line, starting at the left padding. A message
 * delivered to the handler only forces a redraw.
 */
package com.uc.aloha.view.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicDanceView extends View {
    private float baseY;
    private float barWidth;
    private float barX;
    private float barGap;
    private Paint barPaint;
    private int barCount;
    private int barColor = Color.RED;
    private int animationDelay;
    private boolean running = false;
    private List<Bar> bars;
    /**
     * Any message handled here only calls invalidate(), so onDraw repaints the bars at their
     * current heights.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    public MusicDanceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.barColor = Color.WHITE;
        this.barCount = 5;
        this.barWidth = DimensionUtil.convertDipToPixels(AlohaRuntime.getAppContext(), 5);
        this.animationDelay = 40;
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);

        //bar 列表，高度在 onLayout 中生成
        bars = new ArrayList<>();
    }

    /**
     * The heights are regenerated on every layout pass, so a relayout reshuffles the bars even
     * when the size is unchanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //初始化绘制的基准y坐标，底部与水平方向中心线对齐
        baseY = getHeight() / 2 - getPaddingBottom();
        // These are integer divisions of the view size. With height 200 and no padding, baseY is
        // 100 and the tallest bar is 50 px.
        float maxHeight = getHeight() / 4 - getPaddingBottom() - getPaddingTop();
        Random random = new Random();
        if (bars != null) {
            bars.clear();
        }
        for (int i = 0; i < barCount; i++) {
            //增加一个最小显示高度
            float height = (float) ((random.nextInt(10) + 1) * 0.1 * maxHeight);
            bars.add(new Bar(height));
        }
        //计算每条bar 间隔
        float maxWidth = getWidth() / 4 - getPaddingLeft() - getPaddingRight();
        // The bars are spread over a quarter of the width. Width 400, a bar width of 10 px and
        // five bars give (100 - 50) / 4 = 12.5 px per gap. A barCount of 1 makes the divisor zero.
        barGap = (maxWidth - barWidth * barCount) / (barCount - 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //起始偏移量为padding_left 的值
        barX = 0 + getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {
            // Each rect runs from baseY minus the bar height down to baseY, so all bars share one
            // bottom edge.
            canvas.drawRect(barX, baseY - bars.get(i).height, barX + barWidth, baseY, barPaint);
            barX += barGap + barWidth;
        }
    }

    public final class Bar {
        float height;

        public Bar(float height) {
            this.height = height;
        }
    }
}
