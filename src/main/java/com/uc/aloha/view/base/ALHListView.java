/*
 * A list with the same tappable load-more footer as the grid, which also forwards messages to
 * child views that are MessageTargets. The footer state moves through updateState. LOADING also
 * sends message 19 to the event dispatcher, and NO_MORE_DATA blocks later updates unless
 * setForceChangeState overwrites the field. Touch handling tracks whether a gesture began with
 * ACTION_DOWN. Move, up and cancel events that arrive without one are broadcast to children as
 * messages 26 and 27. Scroll state is recorded and passed on to the caller's listener and a
 * ScrollHandler once setOnScrollListener has been called.
 */
package com.uc.aloha.view.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.MessageTarget;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.imageloader.ImageLoaderManager;
import com.uc.aloha.framework.base.util.UiUtils;
import com.uc.aloha.view.DrawableFactory;

/**
 * 带底部"加载更多"状态栏的列表，并把消息转发给子视图。
 */
public class ALHListView extends HeaderFooterListView implements
        MessageTarget {

	private ScrollHandler scrollHandler;

    /**
     * The last scroll state seen by the wrapping listener. It stays 0, the idle value, until
     * setOnScrollListener installs that wrapper.
     */
    private int mScrollState;
    /**
     * ALHGridView also stores values of this enum for its footer.
     */
    public static enum State {
        IDEL, LOADING, NETWORK_ERROR, NO_MORE_DATA
    }

    /**
     * 底部加载状态的提示文字
     */
    private TextView bottomText;
    private LinearLayout bottomLayout;
    /**
     * Null until updateState first accepts a state. setForceChangeState can also write it
     * directly.
     */
    private State state;
    private MessageListener eventDispatcher;
	/**
	 * True between an ACTION_DOWN seen by this view and the following UP or CANCEL.
	 */
	private boolean touching;

    /**
     * 构造方法，添加一个代理<MessageListener>
     * @param eventDispatcher
     */
    public ALHListView(Context context, MessageListener eventDispatcher) {
        super(context);
        this.eventDispatcher = eventDispatcher;

        setCacheColorHint(0);
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        // No divider is drawn between rows.
        setDivider(null);
        //加载更多视图的底部布局：颜色，显示位置，灵活设置大小
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Unlike the grid, the footer height comes from a dimension resource rather than a fixed
        // dp value.
        bottomLayout.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, UiUtils
                        .getDimensionPixelSize(R.dimen.bottom_statebar_height)));
        //添加底部加载更多布局
        addFooterView(bottomLayout);
        //底部加载更多:字体样式
        bottomText = new TextView(getContext());
        bottomText.setTextColor(UiUtils
                .getColor(R.color.default_grayblue));
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getDimensionPixelSize(R.dimen.bottom_statebar_text_size));
        bottomLayout.addView(bottomText);
        //默认的操作
        updateState(State.IDEL);

        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
        setSelector(DrawableFactory.createSelector(Color.TRANSPARENT,
                UiUtils.getColor(R.color.default_gray10)));
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
		scrollHandler = new ScrollHandler(ImageLoaderManager.getInstance(), false, true);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
 
    @Override
    public void setOnScrollListener(final OnScrollListener scrollListener) {
        // Same wrapper as the grid, except that it records mScrollState before calling anyone
        // else.
        super.setOnScrollListener(new OnScrollListener() {
			@Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
			    mScrollState = scrollState;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
				scrollHandler.onScrollStateChanged(null, scrollState);
			}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem,
                            visibleItemCount, totalItemCount);
                }
            }
        });
    }
    
    /**
     * Only IDEL and NETWORK_ERROR lead to LOADING. Taps in the other states are ignored.
     */
    public final void loadMore() {
        switch (state) {
        case IDEL:
        case NETWORK_ERROR:
            updateState(State.LOADING);
            break;
        case LOADING:
        case NO_MORE_DATA:
        default:
            break;
        }
    }

    /**
     * 更新底部布局
     * @param newState
     */
    public final void updateState(State newState) {
        // Ignores null and repeated states, and ignores everything once NO_MORE_DATA is reached.
        // It also skips the update, without storing the state, when the footer has no parent.
        if (newState == null) {
            return;
        }
        if (state == newState) {
            return;
        }
        // NO_MORE_DATA is sticky. Only setForceChangeState can move the list out of it.
        if (State.NO_MORE_DATA == state) {
            return;
        }
        if (bottomLayout.getParent() == null) {
            return;
        }
        state = newState;
        switch (state) {
        case IDEL:
            bottomText.setText(AlohaRuntime.getAppContext().getString(
                    R.string.list_load_more));
            break;
        case LOADING:
            bottomText.setText(AlohaRuntime.getAppContext().getString(
                    R.string.list_loading));
            // Pooled and recycled right after the synchronous handleMessage call.
            Params msg = Params.obtain();
            msg.put(ParamKeys.keyShowLoading, false);
            msg.put(ParamKeys.keyShowError, false);
            eventDispatcher.handleMessage(19, msg, null);
            msg.recycle();
            break;
        case NETWORK_ERROR:
            bottomText.setText(AlohaRuntime.getAppContext().getString(
                    R.string.list_network_error));
            break;
        case NO_MORE_DATA:
            bottomText.setText(AlohaRuntime.getAppContext().getString(
                    R.string.list_load_no_data));
            break;
        }
    }

    /**
     * Bypasses every guard and leaves the footer text unchanged. For example, after NO_MORE_DATA,
     * setForceChangeState(IDEL) lets a later updateState(LOADING) proceed and send message 19.
     */
    public void setForceChangeState(State state) {
        this.state = state;
    }

    /**
     * May return null if no state has been accepted yet.
     */
    public State getBottomState() {
      return state;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // With 4 children, i=0 maps to 3, so later children are drawn first and earlier ones
        // overlap them.
        if (childCount > 0) {
            return childCount - 1 - i;
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    /**
     * 把消息转发给所有子视图
     */
	@Override
    public final boolean dispatchMessage(int type, Params args, Params result) {
        // Reaches only the child views currently attached, such as on-screen rows and any attached
        // header or footer, not off-screen adapter items. Every target gets the same args and
        // result objects. The method returns true whether or not any child handled the message.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof MessageTarget) {
                ((MessageTarget) childView).dispatchMessage(type, args, result);
            }
        }
        return true;
    }

    /**
     * 滑动时触发
     */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// A MOVE with no DOWN seen first is consumed here: children get message 26 carrying
			// the event, and the list itself does not scroll.
			if (!touching) {// 不是手指滑动
				Params msg2 = Params.obtain();
				msg2.put(ParamKeys.keyMotionEvent, ev);
				dispatchMessage(26, msg2, null);
				msg2.recycle();
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// An UP or CANCEL without a DOWN sends message 27 to the children, but still reaches
			// the list below. touching is reset either way.
			if (!touching) {
				Params msg2 = Params.obtain();
				msg2.put(ParamKeys.keyMotionEvent, ev);
				dispatchMessage(27, msg2, null);
				msg2.recycle();
			}
			touching = false;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * The value goes straight to setTextColor, so it must be a color value, not a resource id.
	 */
	public void setBottomTipColor(int colorRes) {
		if (bottomText != null) {
			bottomText.setTextColor(colorRes);
		}
	}
}
