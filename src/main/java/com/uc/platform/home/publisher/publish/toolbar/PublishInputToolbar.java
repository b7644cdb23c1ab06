/*
 * Builds an input toolbar with an emoji button that swaps between an emoji panel and the soft
 * keyboard, an @ button, and a horizontal food list. The constructor inflates the layout, looks up
 * the child views, sizes the emoji panel and wires every click. Clicks from the buttons and from
 * FoodListAdapter go on to the ToolbarListener given to setToolbarListener. The emoji panel's
 * visibility is the shared state: isEmojiShown reads it, onEmojiButtonClick flips it, and
 * hideEmojiLayout brings the keyboard back.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.platform.framework.util.Analytics;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.publish.info.item.element.PublishFoodElement;
import com.uc.platform.home.publisher.publish.info.item.view.HorizontalSpacingDecoration;
import com.uc.platform.home.web.comment.EmojiLayout;
import com.uc.util.base.device.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishInputToolbar extends ConstraintLayout {
    // 是否展示了 @我 food list emoji 等内容
    public boolean switchDisplay;
    // 表情按钮
    private ImageView emojiButton;
    // @我 按钮
    private ImageView atButton;
    // EmojiLayout
    private com.uc.platform.home.web.comment.EmojiLayout emojiLayout;
    // food related
    private RecyclerView foodRecyclerView;
    /**
     * Created once in the constructor and public so other code can reach the food list.
     */
    public FoodListAdapter foodAdapter;
    // listener
    private ToolbarListener toolbarListener;

    public PublishInputToolbar(@NonNull final Context context) {
        this(context, null);
    }

    public PublishInputToolbar(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInputToolbar(@NonNull Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before the findViewById calls below, which would otherwise find
        // nothing.
        LayoutInflater.from(getContext()).inflate(
                R.layout.publisher_publish_input_toolbar_view_layout, this);
        setBackground(ResourcesCompat.getDrawable(getResources(),
                R.color.white, null));
        // prevent outside click
        setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        // update member
        emojiButton = findViewById(R.id.iv_publisher_publish_input_toolbar_emoji);
        atButton = findViewById(R.id.iv_publisher_publish_input_toolbar_at);
        emojiLayout = findViewById(R.id.layout_publisher_publish_input_toolbar_emoji);
        foodRecyclerView = findViewById(R.id.rv_publisher_publish_input_toolbar_food);
        // 重设 emojiLayout 宽高
        LayoutParams emojiLayoutParams = (LayoutParams) emojiLayout.getLayoutParams();
        // With no layout params yet, new ones constrain the panel to the parent's start and end
        // and below the view with id gl_publisher_publish_input_toolbar. Either way its height is
        // a third of the screen height, e.g. 2400 px gives 800 px.
        if (emojiLayoutParams == null) {
            emojiLayoutParams = new LayoutParams(0, DisplayUtils.screenHeight / 3);
            emojiLayoutParams.startToStart = LayoutParams.PARENT_ID;
            emojiLayoutParams.endToEnd = LayoutParams.PARENT_ID;
            emojiLayoutParams.topToBottom = R.id.gl_publisher_publish_input_toolbar;
        } else {
            emojiLayoutParams.height = DisplayUtils.screenHeight / 3;
        }
        emojiLayout.setLayoutParams(emojiLayoutParams);
        // 设置点击事件
        emojiButton.setOnClickListener(new ThrottledClickListener((View view) -> { onEmojiButtonClick(view); } ));
        atButton.setOnClickListener(new ThrottledClickListener((View view) -> { onAtButtonClick(view); } ));
        foodAdapter = new FoodListAdapter();
        foodRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // setHasStableIds must run before setAdapter registers an observer, because RecyclerView
        // rejects the change once the adapter has observers.
        foodAdapter.setHasStableIds(true);
        // toolbarListener is checked at click time, so setToolbarListener may be called at any
        // point after construction; clicks that come before it are dropped.
        foodAdapter.listener = new FoodListAdapter.FoodListListener() {
            @Override
            public final void onFoodClick(PublishFoodElement publishFoodElement) {
                if (toolbarListener != null) {
                    toolbarListener.onFoodSelected(publishFoodElement);
                }
            }

            @Override
            public final void onAddClick() {
                if (toolbarListener != null) {
                    toolbarListener.onFoodAddClick();
                }
            }
        };
        foodRecyclerView.setAdapter(foodAdapter);
        foodRecyclerView.addItemDecoration(new HorizontalSpacingDecoration(getContext()));
        foodRecyclerView.setHasFixedSize(true);
    }

    /**
     * Returning true marks every touch on the toolbar background as handled, so it goes no
     * further.
     */
    private static boolean consumeTouch(View view, MotionEvent ev) {
        return true;
    }

    public interface ToolbarListener {
        void onFoodSelected(PublishFoodElement foodElement);
        void onFoodAddClick();
        void onAtClick();
    }

    public void setToolbarListener(ToolbarListener listener) {
        toolbarListener = listener;
    }

    public void setFoodElementList(final ArrayList<PublishFoodElement> newList) {
        if (newList != null && newList.isEmpty()) {
        }
    }

    /**
     * toggleSoftInput flips the keyboard state with the SHOW_IMPLICIT flag rather than forcing the
     * keyboard to show.
     */
    private void showInputMethod() {
        final InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setSwitchDisplay(boolean switchDisplay) {
        this.switchDisplay = switchDisplay;
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    public final boolean isEmojiShown() {
        return emojiLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the panel, restores the emoji icon and brings the keyboard back, the reverse of the
     * showing branch in onEmojiButtonClick.
     */
    public final void hideEmojiLayout() {
        emojiLayout.setVisibility(GONE);
        emojiButton.setImageResource(R.drawable.publisher_publish_input_toolbar_emoji_svg);
        showInputMethod();
    }

    public void setEmojiListener(EmojiLayout.ItemClickListener listener) {
        if (emojiLayout != null) {
            emojiLayout.setOnItemClickListener(listener);
        }
    }

    private void onAtButtonClick(View view) {
        if (toolbarListener != null) {
            toolbarListener.onAtClick();
        }
    }

    private void onEmojiButtonClick(View view) {
        // Set on every emoji click, whether the panel opens or closes; nothing here resets it
        // except setSwitchDisplay.
        switchDisplay = true;
        Map<String, String> statParams = new HashMap<>();
        statParams.put("ev_ct", "post");
        // The analytics event is sent on every click, before the toggle and in both directions.
        Analytics.statControl("page_foodie_posttype", "post_inner_click", "foodie",
                "posttype","keyboard", "emoji", statParams);
        if (isEmojiShown()) {
            hideEmojiLayout();
        } else {
            // Showing the panel loads the emojis, swaps the icon to a keyboard so the next click
            // reads as a return to typing, and hides the soft keyboard using this view's window
            // token.
            emojiLayout.setVisibility(VISIBLE);
            emojiLayout.loadEmojis();
            emojiButton.setImageResource(R.drawable.publisher_publish_input_toolbar_keyboard_svg);
            // hide input method
            final InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
