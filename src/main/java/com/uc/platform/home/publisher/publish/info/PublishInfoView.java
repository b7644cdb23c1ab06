/*
 * Stacks one PublishInfoTypeView per info data entry vertically inside a ConstraintLayout, with
 * thin dividers between rows. Every row's events are passed on to a single outer
 * PublishInfoListener. setPublishInfoDatas rebuilds all children and then chains them from top to
 * bottom. setSelectedInfoData finds the row by the info type stored in its tag and passes the
 * selection to that row.
 */
package com.uc.platform.home.publisher.publish.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.info.item.data.PublishInfoData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 发布方案信息控件
 */
public class PublishInfoView extends ConstraintLayout implements PublishInfoListener {

    /**
     * The last list given to setPublishInfoDatas, held by reference.
     */
    @Nullable
    private ArrayList<PublishInfoData> infoDatas;
    @Nullable
    private PublishInfoListener listener;

    public PublishInfoView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each row reports to this view, which passes the event to the outer listener; when none is
     * set, events are dropped.
     */
    @Override
    public final void onTypeClick(int type) {
        if (listener == null) {
            return;
        }
        listener.onTypeClick(type);
    }

    @Override
    public final void onTypeSelected(int type, boolean isSwitch) {
        if (listener == null) {
            return;
        }
        listener.onTypeSelected(type, isSwitch);
    }

    @Override
    public final void onTypeReset(int type) {
        if (listener == null) {
            return;
        }
        listener.onTypeReset(type);
    }

    /**
     * Adds a row for each non-null entry, followed by a divider whenever more entries follow.
     */
    private synchronized void addTypeViews() {
        if (infoDatas == null || infoDatas.isEmpty()) {
            return;
        }
        Iterator<PublishInfoData> iterator = infoDatas.iterator();
        while (iterator.hasNext()) {
            PublishInfoData data = iterator.next();
            if (null == data) {
                continue;
            }

            // The listener is set before the data, and each row gets its own generated id so the
            // next child can constrain its top to it.
            PublishInfoTypeView view = new PublishInfoTypeView(getContext());
            view.setPublishInfoListener(this);
            view.setPublishInfoData(data);
            view.setId(View.generateViewId());
            // The info type, boxed as an Integer, is the key that setSelectedInfoData matches on.
            view.setTag(data.getInfoType());
            // Width 0 with start and end tied to the parent (id 0) stretches the row across the
            // full width.
            LayoutParams layoutParams =
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.startToStart = 0;
            layoutParams.endToEnd = 0;
            view.setLayoutParams(layoutParams);
            addView(view);

            if (iterator.hasNext()) {
                // The divider gets its own id so the next row can sit below it; its height is
                // R.dimen.d01 and it is inset by R.dimen.d20 on both sides.
                FrameLayout dividerView = new FrameLayout(getContext());
                dividerView.setBackgroundColor(getResources().getColor(R.color.gray10));
                dividerView.setId(View.generateViewId());
                // Constraints.LayoutParams extends the ConstraintLayout params, so the cast in
                // setPublishInfoDatas also works for dividers.
                LayoutParams dividerLayoutParams =
                        new Constraints.LayoutParams(LayoutParams.MATCH_PARENT,
                                getResources().getDimensionPixelOffset(R.dimen.d01));
                dividerLayoutParams.startToStart = 0;
                dividerLayoutParams.endToEnd = 0;
                dividerLayoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.d20));
                dividerLayoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.d20));

                addView(dividerView, dividerLayoutParams);
            }
        }
    }

    public synchronized void setPublishInfoDatas(@NonNull ArrayList<PublishInfoData> datas) {
        infoDatas = datas;
        // Old rows and dividers are removed first, so each call replaces the whole stack.
        removeAllViews();
        addTypeViews();

        // Null when no rows were added, in which case nothing is chained.
        View firstView = getChildAt(0);
        if (null != firstView) {
            LayoutParams layoutParams = (LayoutParams) firstView.getLayoutParams();
            // Only the first child is tied to the parent's top, and each later child sits below
            // the one before it with an R.dimen.d11 margin; three entries give five children, and
            // children 1 to 4 each hang below their predecessor.
            layoutParams.topToTop = 0;
            firstView.setLayoutParams(layoutParams);
            int marginTop = getChildAt(0).getResources()
                    .getDimensionPixelOffset(R.dimen.d11);
            for (int position = 1; position < getChildCount(); position++) {
                View preview = getChildAt(position - 1);
                View currentView = getChildAt(position);
                if (null != currentView) {
                    LayoutParams currentViewLayoutParams = (LayoutParams) currentView.getLayoutParams();
                    currentViewLayoutParams.topToBottom = preview.getId();
                    currentViewLayoutParams.topMargin = marginTop;
                    currentView.setLayoutParams(currentViewLayoutParams);
                }

            }
        }
    }

    /**
     * Set the selected state of the target type
     *
     * @param data data
     */
    public void setSelectedInfoData(@NonNull PublishInfoData data) {
        // Dividers have no tag and are skipped; only the first row whose tag equals the data's
        // type is updated, and a type with no matching row changes nothing.
        final int childSum = getChildCount();
        for (int index = 0; index < childSum; index++) {
            final View view = getChildAt(index);
            if (view.getTag() instanceof Integer
                    && (int) view.getTag() == data.getInfoType()) {
                ((PublishInfoTypeView) view).setSelectedInfoData(data);
                return;
            }
        }
    }

    /**
     * Set the event listening of plan information type selection
     *
     * @param listener listener
     */
    public void setPublishInfoListener(@NonNull PublishInfoListener listener) {
        this.listener = listener;
    }
}
