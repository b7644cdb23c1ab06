/*
 * Shows a horizontal strip of crop-ratio choices backed by RatioListAdapter and spaced by
 * SpacingItemDecoration. setClipFrom decides whether the strip is visible and which ratio types it
 * lists, and setRatioType highlights one type from that list. A click passes from the adapter's
 * ratioTypeListener through dispatchRatioSelected to the OnRatioSelectedListener. Call setClipFrom
 * before setRatioType, because setRatioType does nothing while the adapter's list is null.
 */
package com.uc.platform.home.publisher.editor.clip.view.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.primitives.Ints;
import com.uc.platform.home.R;
import java.util.Collections;
import java.util.List;

public class SwitchRatioView extends ConstraintLayout {

    /**
     * These values fill the adapter's list and reach listeners, and RatioView maps each one to a
     * label and an icon.
     */
    public static final int ORIGIN = 1;
    public static final int ONE_BY_ONE = 2;
    public static final int FOUR_BY_THREE = 3;
    public static final int THREE_BY_FOUR = 4;
    public static final int SIXTEEN_BY_NINE = 5;
    public static final int NINE_BY_SIXTEEN = 6;

    @IntDef(value = {
            ORIGIN,
            ONE_BY_ONE,
            FOUR_BY_THREE,
            THREE_BY_FOUR,
            SIXTEEN_BY_NINE,
            NINE_BY_SIXTEEN
    })
    public @interface RatioType {
    }

    public static final int CLIP_FROM_FEED = 1; //信息流入口,全部裁剪比例
    public static final int CLIP_FROM_ALBUM = 2; //相册入口,裁剪比例(1:1)
    public static final int CLIP_FROM_CAMERA = 3; //发相机入口,裁剪比例(1:1)

    @IntDef(value = {
            CLIP_FROM_FEED,
            CLIP_FROM_ALBUM,
            CLIP_FROM_CAMERA
    })
    public @interface ClipFrom {
    }

    private RecyclerView recyclerView;
    private RatioListAdapter ratioAdapter;

    private OnRatioSelectedListener ratioListener;

    /**
     * Used when setClipFrom receives a value that is none of the ClipFrom constants.
     */
    private static final int[] defaultRatioTypes = new int[] {
            ONE_BY_ONE,
            FOUR_BY_THREE,
            THREE_BY_FOUR,
            SIXTEEN_BY_NINE
    };

    private static final int[] allRatioTypes = new int[] {
            ORIGIN,
            ONE_BY_ONE,
            FOUR_BY_THREE,
            THREE_BY_FOUR,
            SIXTEEN_BY_NINE,
            NINE_BY_SIXTEEN
    };

    private static final int[] originRatioTypes = new int[] {
            ONE_BY_ONE
    };

    private static final int[] squareRatioTypes = new int[] {
            ONE_BY_ONE
    };

    public SwitchRatioView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchRatioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchRatioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.publisher_editor_clip_switch_ratio_view_layout, this);

        recyclerView = view.findViewById(R.id.rv_publish_edit_clip_ratio);

        ratioAdapter = new RatioListAdapter();
        // Routes adapter clicks through this view, so the external listener can be set or replaced
        // at any time after construction.
        ratioAdapter.ratioTypeListener = this::dispatchRatioSelected;
        recyclerView.setAdapter(ratioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);
        // Without an item animator, highlight changes appear at once instead of being animated.
        recyclerView.setItemAnimator(null);
    }

    private void dispatchRatioSelected(@RatioType int ratioType) {
        if (ratioListener != null) {
            ratioListener.onRatio(ratioType);
        }
    }

    /**
     * 设置当前值
     */
    public void setRatioType(@RatioType final int ratioType) {
        RatioListAdapter adapter = ratioAdapter;
        if (adapter != null
                && adapter.ratioTypes != null) {
            // indexOf returns -1 for a type that is not in the list, and selectItem(-1) then
            // clears the highlight. With the feed list, ONE_BY_ONE is found at index 1.
            final int ratioPos = adapter.ratioTypes.indexOf(ratioType);
            adapter.selectItem(ratioPos);
        }
    }

    /**
     * 设置裁剪类型
     * @param clipFrom 裁剪来源, 决定了裁剪View是否展示
     */
    public void setClipFrom(@ClipFrom int clipFrom) {

        if (clipFrom == CLIP_FROM_ALBUM
                || clipFrom == CLIP_FROM_CAMERA) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        // Only the feed source and unrecognised sources go on to the list setup; album and camera
        // sources just hide the view.
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        int[] ratioTypeArray = null;

        switch (clipFrom) {
            case CLIP_FROM_FEED:
                ratioTypeArray = allRatioTypes;
                break;
            case CLIP_FROM_ALBUM:
                ratioTypeArray = originRatioTypes;
                break;
            case CLIP_FROM_CAMERA:
                ratioTypeArray = squareRatioTypes;
        }

        // An unrecognised source, such as 0, lists ONE_BY_ONE, FOUR_BY_THREE, THREE_BY_FOUR and
        // SIXTEEN_BY_NINE.
        if (null == ratioTypeArray) {
            ratioTypeArray = defaultRatioTypes;
        }

        // Guava's Ints.asList wraps the int array as a fixed-size List<Integer> backed by that
        // array, which matches the adapter's field type.
        List<Integer> ratios = (ratioTypeArray.length == 0)
                ? Collections.emptyList()
                    : Ints.asList(ratioTypeArray);

        RatioListAdapter adapter = ratioAdapter;
        if (adapter != null) {
            // Replacing the whole list needs notifyDataSetChanged. The old selectedPosition is
            // kept and now highlights the same index in the new list.
            adapter.ratioTypes = ratios;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSwitchRatioListener(final OnRatioSelectedListener listener) {
        ratioListener = listener;
    }

    public interface OnRatioSelectedListener {
        void onRatio(@RatioType int ratioType);
    }
}
