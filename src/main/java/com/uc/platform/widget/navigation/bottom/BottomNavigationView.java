package com.uc.platform.widget.navigation.bottom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.uc.platform.res.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home screen's bottom bar: one item per {@link BottomTabItem} (icon, title and a bubble),
 * with the publish button in the middle. Tapping an item selects it and reports the tap to the
 * {@link BottomNavListener}; tapping the selected item again reports a reset.
 */
public class BottomNavigationView extends LinearLayout {
    /** The selected position, kept in step by the host for code that reads it outside the host. */
    public static int sCurrentItemIndex = 0;

    public boolean enableAnimation = true;
    public boolean enableShiftingMode = true;
    /** The publish button; its icon resource is {@link BottomTabIndex#index}. */
    public BottomTabIndex publishItem;
    public ImageView publishIconView;

    private final List<BottomTabItem> tabItems = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private float textActiveSize;
    private float textInactiveSize;
    private int itemActiveColor = Color.BLACK;
    private int itemInactiveColor = Color.GRAY;
    private BottomNavListener listener;
    private Map<String, String> lottieUrlMap;
    /**
     * -1 means nothing is selected yet. build then starts at item 0.
     */
    private int currentItem = -1;
    private boolean built;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textActiveSize = sp(12);
        textInactiveSize = sp(12);
    }

    public List<BottomTabItem> getTabItems() {
        return tabItems;
    }

    public List<View> getItemViews() {
        return itemViews;
    }

    public void setTextActiveSize(float size) {
        textActiveSize = size;
    }

    public void setTextInactiveSize(float size) {
        textInactiveSize = size;
    }

    public void setItemActiveColorWithoutColoredBackground(int color) {
        itemActiveColor = color;
    }

    public void setOnBottomNavigationItemListener(BottomNavListener listener) {
        this.listener = listener;
    }

    /**
     * Title to the CMS tab config (JSON with resPack, the animation's url): a tab with an entry plays
     * that animation in place of its icon when selected.
     */
    public void setLottieUrlMap(Map<String, String> lottieUrlMap) {
        this.lottieUrlMap = lottieUrlMap;
    }

    /** The items are built on the first measure after tabItems were filled. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Built once. Items added to tabItems after the first build do not rebuild the bar.
        if (!built && !tabItems.isEmpty()) {
            build();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Builds the item views from tabItems, the publish button after the first half of them. */
    private void build() {
        // Set first, so a listener called from inside build that selects an item does not start a
        // second build.
        built = true;
        removeAllViews();
        itemViews.clear();
        for (int i = 0; i < tabItems.size(); i++) {
            // The publish button goes before item (n+1)/2. With 4 tabs it goes before index 2 (two
            // on each side); with 5 tabs before index 3 (three left, two right). With 1 tab, index
            // 1 is never reached, so no button is added. itemViews holds only tab items, so its
            // indexes match tabItems.
            if (publishItem != null && i == (tabItems.size() + 1) / 2) {
                addPublishButton();
            }
            final int index = i;
            View item = createItem(tabItems.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(index, true);
                }
            });
            itemViews.add(item);
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // currentItem is cleared while updating, so no item counts as the old selection and none
        // animates its title away from the active color. It is restored afterwards.
        int selected = currentItem < 0 ? 0 : currentItem;
        currentItem = -1;
        updateItems(selected);
        currentItem = selected;
        // Reported only when a publishItem is set.
        if (listener != null && publishItem != null) {
            listener.onPageReset();
        }
    }

    /**
     * Child order is relied on by updateItems: column at 0 in the frame; icon, lottie and title at
     * 0, 1 and 2 in the column. Reordering breaks its casts.
     */
    private View createItem(BottomTabItem tab) {
        FrameLayout item = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(tab.iconResId);
        column.addView(icon, new LayoutParams((int) sp(24), (int) sp(24)));
        LottieAnimationView lottie = new LottieAnimationView(getContext());
        lottie.setVisibility(GONE);
        column.addView(lottie, new LayoutParams((int) sp(24), (int) sp(24)));
        TextView title = new TextView(getContext());
        title.setText(tab.title);
        title.setGravity(Gravity.CENTER);
        column.addView(title);
        item.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView bubble = new TextView(getContext());
        // Found by this id, as it is not among the children updateItems reads.
        bubble.setId(R.id.bottom_navigation_item_bubble);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(Color.RED);
        bubble.setVisibility(GONE);
        item.addView(bubble, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return item;
    }

    private void addPublishButton() {
        publishIconView = new ImageView(getContext());
        // publishItem.index is used directly as a drawable resource id.
        publishIconView.setImageResource(publishItem.index);
        publishIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        publishIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPageShown();
                }
            }
        });
        // A long press publishes plain text.
        publishIconView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPageHidden();
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        addView(publishIconView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Selects the item at index. A tap on the selected item is reported as a reset; a call that is
     * not from the user and names the selected item does nothing, so the pager can echo its
     * position back without a second report.
     */
    public void setSelectedItem(int index, boolean fromUser) {
        // Builds first, so a selection made before the first measure lands on real item views.
        if (!built && !tabItems.isEmpty()) {
            build();
        }
        // Out-of-range indexes are ignored. This covers every call while tabItems is empty.
        if (index < 0 || index >= tabItems.size() || (!fromUser && index == currentItem)) {
            return;
        }
        // A tap on the current item leaves the views unchanged and only tells the listener
        // isReset.
        boolean isReset = index == currentItem;
        if (!isReset) {
            updateItems(index);
        }
        currentItem = index;
        if (listener != null) {
            listener.onTabSelected(index, isReset, fromUser);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void updateItems(int selected) {
        for (int i = 0; i < itemViews.size(); i++) {
            BottomTabItem tab = tabItems.get(i);
            LinearLayout column = (LinearLayout) ((FrameLayout) itemViews.get(i)).getChildAt(0);
            ImageView icon = (ImageView) column.getChildAt(0);
            LottieAnimationView lottie = (LottieAnimationView) column.getChildAt(1);
            TextView title = (TextView) column.getChildAt(2);
            boolean active = i == selected;
            int color = active ? itemActiveColor : itemInactiveColor;
            // currentItem still holds the old selection here. Only that item animates its title
            // from active to inactive; all others are set at once.
            if (enableAnimation && i == currentItem && !active) {
                BottomNavAnimator.animateTextColor(title, itemActiveColor, itemInactiveColor);
            } else {
                title.setTextColor(color);
            }
            // Sizes are in pixels. The setters take pixels; the defaults are 12 sp already
            // converted.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, active ? textActiveSize : textInactiveSize);
            icon.setImageResource(active ? tab.selectedIconResId : tab.iconResId);
            // Only the active item can play an animation. Inactive items always show their static
            // icon.
            String lottieUrl = active ? lottieUrl(tab.title) : null;
            if (!TextUtils.isEmpty(lottieUrl)) {
                icon.setVisibility(GONE);
                lottie.setVisibility(VISIBLE);
                lottie.setAnimationFromUrl(lottieUrl);
                lottie.playAnimation();
            } else {
                lottie.setVisibility(GONE);
                icon.setVisibility(VISIBLE);
            }
            // With shifting mode off every title stays shown; with it on only the active one does.
            title.setVisibility(enableShiftingMode && !active ? GONE : VISIBLE);
        }
    }

    private String lottieUrl(String title) {
        if (lottieUrlMap == null || TextUtils.isEmpty(lottieUrlMap.get(title))) {
            return null;
        }
        try {
            // A missing resPack, or a value that is not valid JSON, yields null, and the item
            // keeps its icon.
            return new JSONObject(lottieUrlMap.get(title)).optString("resPack", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scales by the display's scaled density. For example, 24 sp at a scaled density of 3 is 72
     * px.
     */
    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
