/*
 * A grid with a tappable footer row that shows a load-more status. The constructor builds the
 * footer and adds it, then asks for the initial IDEL state. Tapping the footer calls loadMore,
 * which moves IDEL or NETWORK_ERROR to LOADING through updateState. updateState rewrites the
 * footer text, and only for LOADING it also sends message 19 to the event dispatcher with the
 * loading and error flags off. Scroll state changes go both to the caller's listener and to a
 * ScrollHandler built on the shared image loader.
 */
package com.uc.aloha.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.imageloader.ImageLoaderManager;
import com.uc.aloha.framework.base.util.UiUtils;

/**
 * GridView
 * 
 */
public final class ALHGridView extends HeaderFooterGridView {

	/**
	 * Created at the end of the constructor. It receives scroll states only after
	 * setOnScrollListener has installed the wrapping listener.
	 */
	private ScrollHandler scrollHandler;

    public static enum State {
        IDEL, LOADING, NETWORK_ERROR, NO_MORE_DATA
    }
    
    private TextView bottomText;
    private LinearLayout bottomLayout;
    /**
     * Typed with the list's State enum, not this class's own enum. It stays null until updateState
     * first accepts a state, and loadMore switches on it.
     */
    private ALHListView.State state;
    private MessageListener eventDispatcher;
    /**
     * Written only by setNoMoreData. updateState does not consult it.
     */
    public boolean noMoreData;

    public ALHGridView(Context context, MessageListener eventDispatcher) {
        super(context);
        this.eventDispatcher = eventDispatcher;
        setCacheColorHint(0);
        // setOverScrollMode exists from API 9, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setBackgroundColor(Color.TRANSPARENT);
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The footer fills the width and is 40dp tall. It uses AbsListView.LayoutParams because
        // the row lives inside the adapter view.
        bottomLayout.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, UiUtils.dpToPx(40.0F)));
        addFooterView(bottomLayout, null, true);
        
        bottomText = new TextView(getContext());
        // White text at half alpha.
        bottomText.setAlpha(.5f);
        bottomText.setTextColor(0xffffffff);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.getDimensionPixelSize(R.dimen.bottom_statebar_text_size));
        bottomLayout.addView(bottomText);
        // Runs after bottomText is added so the text can be set. updateState only records the
        // state if bottomLayout already has a parent at this point.
        updateState(ALHListView.State.IDEL);
        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
        // A fully transparent selector, so pressed cells draw no highlight.
        setSelector(new ColorDrawable(0));
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
		scrollHandler = new ScrollHandler(ImageLoaderManager.getInstance(), false, true);
    }

    @Override
    public final void setOnScrollListener(final OnScrollListener scrollListener) {
        // Wraps the caller's listener, which may be null. In that case only scrollHandler sees
        // state changes. onScroll is forwarded to the caller only, never to scrollHandler.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // Passes null as the view. Only the scroll state reaches the handler.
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
     * A tap while LOADING or NO_MORE_DATA does nothing, so repeated taps during a load cannot send
     * message 19 again.
     */
    public final void loadMore() {
        switch (state) {
        case IDEL:
        case NETWORK_ERROR:
            updateState(ALHListView.State.LOADING);
            break;
        case LOADING:
        case NO_MORE_DATA:
        default:
            break;
        }
    }
    
    /**
     * Guards in order: null and same-state calls are ignored, NO_MORE_DATA is final here, and a
     * footer without a parent leaves the state unrecorded. For example, after NO_MORE_DATA, a call
     * to updateState(IDEL) returns with the text unchanged.
     */
    public final void updateState(ALHListView.State newState) {
        if (newState == null) {
            return;
        }
        if (state == newState) {
            return;
        }
        if (ALHListView.State.NO_MORE_DATA == state) {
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
            // The Params comes from a pool and is recycled as soon as handleMessage returns, so
            // the dispatcher has to read it during the call.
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
     * Reverses the draw order: with 3 children, i=0 returns 2, so the last child is drawn first
     * and earlier children paint over it.
     */
    @Override
    protected final int getChildDrawingOrder(int childCount, int i) {
        if (childCount > 0) {
            return childCount - 1 - i;
        }
        return super.getChildDrawingOrder(childCount, i);
    }

    /**
     * Only stores the flag. The footer text changes solely through updateState.
     */
    public final void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
    
}
