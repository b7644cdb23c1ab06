/*
 * Supplies full-screen ImageView pages for a list of GuideItems to a ViewPager and loads each
 * item's image with Glide. ImageViews are created once per position and cached in a SparseArray,
 * so instantiating a page again reuses its view. A tap on the last page calls the
 * OnGuideCompleteListener, which UserGuideActivity sets to its presenter.
 */
package com.uc.platform.app.business.userguide;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.uc.platform.framework.glide.GlideRequests;

import java.util.List;

public final class GuidePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<GuideItem> guideItems;
    /**
     * Keyed by page position; destroyItem only detaches a view from the container and leaves its
     * entry here.
     */
    private SparseArray<ImageView> imageViews;

    /**
     * Package-private and assigned directly by the activity; while it is null, taps do nothing.
     */
    OnGuideCompleteListener listener;

    public interface OnGuideCompleteListener {
        void onGuideComplete();
    }

    public GuidePagerAdapter(Context context, List<GuideItem> guideItems) {
        mContext = context;
        this.guideItems = guideItems;
        this.imageViews = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return guideItems == null ? 0 : guideItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GuideItem item = guideItems.get(position);
        if (item == null) {
            return null;
        }
        // Views are looked up by position in imageViews; a new ImageView is made and stored there
        // only when none is cached for this position.
        ImageView imageView = imageViews.get(position);
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageViews.put(position, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuideLog.logInfo("UserGuideAdapter", "onClick: %d/%d",
                            position, guideItems.size());
                    if (listener != null) {
                        // Only the last page finishes the guide; with 3 items, only position 2
                        // notifies. The position is captured when the view is first created, and
                        // it matches because views are cached per position.
                        if (position == guideItems.size() - 1) {
                            GuideLog.logInfo("UserGuideAdapter", "onUserGuideComplete");
                            listener.onGuideComplete();
                        }
                    }
                }
            });
        }
        ((GlideRequests) Glide.with(mContext)).load(item.imageResId).dontAnimate()
            .into(imageView);
        // Added at full size; this view is also the page key that isViewFromObject compares
        // against.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position instead of using object; both refer to the same cached
        // view.
        ImageView imageView = imageViews.get(position);
        if (imageView != null) {
            container.removeView(imageView);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the very view it added.
        return view == object;
    }
}
