/*
 * Shows an article's images full screen in a ViewPager2, opening with a zoom from the tapped
 * thumbnail and closing through the current page's own animation. onViewCreated copies the
 * fragment arguments into the activity-scoped PictureViewerViewModel and publishes images, text, a
 * like/comment line, the start index, the tapped rect and a rect for every image through LiveData.
 * The observers registered just before then feed the adapter, content view, pager and index label.
 * The opening adds a temporary PictureViewerFakeView that grows to fill the root while the black
 * background fades in, then removes it to reveal the pager. Closing and drag callbacks fade the
 * background and finish the host activity, and a content click forwards the arguments, with the
 * current index, to an article detail route.
 */
package com.uc.platform.home.picture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.framework.mvp.DefaultPresenter;
import com.uc.platform.home.R;
import com.uc.platform.home.feeds.data.bean.Article;
import com.uc.platform.home.feeds.data.bean.Image;
import com.uc.platform.home.feeds.ui.card.FeedsCardFactoryDispatcher;
import com.uc.platform.home.picture.callback.AnimationCallback;
import com.uc.platform.home.picture.view.PictureViewerContentView;
import com.uc.platform.home.picture.view.PictureViewerFakeView;
import com.uc.platform.home.picture.widget.ColorUtils;
import com.uc.platform.home.publisher.editor.clip.view.ThrottledClickListener;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.tracking.ArticleUtil;
import com.uc.platform.home.web.cache.ResourceCache;

import java.util.List;

@Route(
        path = "/newsflow/ImagePreview"
)
@SuppressLint("InflateParams")
public class PictureViewerFragment extends BaseFragment<DefaultPresenter> {

    /**
     * Milliseconds shared by the opening zoom, the background fade and the content slide in and
     * out.
     */
    private static final int ANIMATION_DURATION = 300;

    private ConstraintLayout rootLayout;
    TextView indexView;
    ImageView closeView;
    private ViewPager2 mViewPager;
    PictureViewerContentView contentView;
    private PictureViewerFakeView fakeView;
    /**
     * Holds the images, rects, animation callback and view holders that the pager pages are built
     * from.
     */
    private PictureAdapter adapter;

    /**
     * Starts as an empty Article and is replaced by setArticle; read for click tracking and
     * page-view properties.
     */
    private Article article = new Article();
    /**
     * Assigned only in onViewCreated, so the page-change callback and click handlers rely on it
     * being set before they fire.
     */
    PictureViewerViewModel viewModel;

    @Override
    public final Class getHostClass() {
        return PictureViewerActivity.class;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup vg, @Nullable Bundle bundle) {
        // Inflated without a parent, which the InflateParams suppression on the class allows.
        View rootView = layoutInflater.inflate(R.layout.picture_viewer_fragment_layout, null);
        if (rootView != null) {
            rootLayout = rootView.findViewById(R.id.cl_picture_viewer_root);
            indexView = rootView.findViewById(R.id.tv_picture_viewer_index);
            closeView = rootView.findViewById(R.id.iv_picture_viewer_close);
            mViewPager = rootView.findViewById(R.id.vp_picture_viewer);
            contentView = rootView.findViewById(R.id.view_picture_viewer_content);

            adapter = new PictureAdapter();
            // Close-animation callback for the pages: start slides the content out and clears the
            // background, update turns a value into background alpha, end finishes the activity.
            adapter.listener = new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.publisher_camera_filter_anim_bottom_out);
                    animation.setDuration(ANIMATION_DURATION);
                    contentView.clearAnimation();
                    contentView.setAnimation(animation);
                    animation.start();
                    indexView.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                    // Alpha 0 leaves the root background fully transparent while the image flies
                    // back to its thumbnail.
                    setBackgroundAlpha(0.0f);
                }

                @Override
                public void onAnimationEnd() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onAnimationUpdate(float value) {
                    // The value is used directly as alpha; PictureViewerItemView reports its drag
                    // scale, 0.6 to 1.0, through onAnimationUpdate, so a drag wired to this
                    // callback never dims the background below 60%.
                    setBackgroundAlpha(value);
                }
            };
            mViewPager.setAdapter(adapter);
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Ignores selections that have no matching image, such as a callback before
                    // any images are set.
                    if (viewModel.images == null || viewModel.images.isEmpty()
                            || position < 0 || position >= viewModel.images.size()) {
                        return;
                    }
                    viewModel.mCurrentPosition = position;
                    // The label gets the 1-based position and the total, so position 2 of 5 images
                    // formats with 3 and 5.
                    viewModel.getLabelLiveData().setValue(viewModel.getApplication().getResources().getString(R.string.picture_viewer_index, position + 1, viewModel.images.size()));
                }
            });

            // ViewPager2's first child is its internal RecyclerView; removing overscroll and the
            // item animator stops glow and change animations when the adapter is refreshed.
            View childView = mViewPager.getChildAt(0);
            if (childView instanceof RecyclerView) {
                childView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                ((RecyclerView) childView).setItemAnimator(null);
            }

            closeView.setOnClickListener(new ThrottledClickListener(v -> onCloseClick(v)));
            contentView.setOnClickListener(new ThrottledClickListener(v -> onContentClick(v)));
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Scoped to the activity, so the view model, and the article it has parsed, outlive this
        // fragment's view.
        this.viewModel = new ViewModelProvider(requireActivity()).get(PictureViewerViewModel.class);
        this.viewModel.getArticleLiveData().observe(getViewLifecycleOwner(), data -> setArticle(data));
        this.viewModel.getImagesLiveData().observe(getViewLifecycleOwner(), datas -> setImageDatas(datas));
        this.viewModel.getRectsLiveData().observe(getViewLifecycleOwner(), datas -> setRects(datas));
        this.viewModel.getTextLiveData().observe(getViewLifecycleOwner(), data -> setContent(data));
        this.viewModel.getSubtitleLiveData().observe(getViewLifecycleOwner(), data -> setLikeAndComment(data));
        this.viewModel.getBooleanLiveData().observe(getViewLifecycleOwner(), data -> setContentVisible(data));
        this.viewModel.getIntegerLiveData().observe(getViewLifecycleOwner(), data -> setCurrentIndex(data));
        this.viewModel.getLabelLiveData().observe(getViewLifecycleOwner(), data -> setIndexTextLater(data));
        this.viewModel.getPictureItemLiveData().observe(getViewLifecycleOwner(), data -> startOpenTransition(data));
        this.viewModel.getBundleLiveData().observe(getViewLifecycleOwner(), data -> openArticleDetail(data));

        // Local alias that shadows the field for the rest of the method.
        PictureViewerViewModel viewModel = this.viewModel;
        viewModel.mBundle = getFragmentArgs();
        // Each block below parses the article only while it is still null, so a parse that
        // succeeds happens once and the later blocks reuse it.
        if (viewModel.mBundle != null) {
            if (viewModel.article == null) {
                viewModel.article = viewModel.parseArticle();
            }
            if (viewModel.article != null) {
                viewModel.images = viewModel.article.getImages();
                if (viewModel.images != null && !viewModel.images.isEmpty()) {
                    // An empty or null list is not published, so the adapter keeps its previous
                    // images.
                    viewModel.getImagesLiveData().setValue(viewModel.images);
                }
            }
        }
        if (viewModel.mBundle != null) {
            if (viewModel.article == null) {
                viewModel.article = viewModel.parseArticle();
            }
            if (viewModel.article != null) {
                String text = viewModel.article.getContent();
                if (!TextUtils.isEmpty(text)) {
                    viewModel.getTextLiveData().setValue(text);
                }
            }
        }
        if (viewModel.mBundle != null) {
            if (viewModel.article == null) {
                viewModel.article = viewModel.parseArticle();
            }
            if (viewModel.article != null) {
                int likeCount = viewModel.article.likeUserCount();
                int commentCount = viewModel.article.cmtCount();
                // Both counts nonzero uses the combined string, one nonzero uses its single
                // string, and both zero posts an empty string, so the subtitle is still set.
                if (likeCount != 0 && commentCount != 0) {
                    viewModel.stringValue = viewModel.getApplication().getResources().getString(
                            R.string.picture_viewer_like_comment,
                            PictureViewerViewModel.formatCount(likeCount),
                            PictureViewerViewModel.formatCount(commentCount)
                    );
                } else if (likeCount != 0) {
                    viewModel.stringValue = viewModel.getApplication().getResources().getString(R.string.picture_viewer_like, PictureViewerViewModel.formatCount(likeCount));
                } else if (commentCount != 0) {
                    viewModel.stringValue = viewModel.getApplication().getResources().getString(R.string.picture_viewer_comment, PictureViewerViewModel.formatCount(commentCount));
                } else {
                    viewModel.stringValue = "";
                }
                viewModel.getSubtitleLiveData().setValue(viewModel.stringValue);
            }
        }
        if (viewModel.mBundle != null) {
            // The index arrives as a string; the default "-1" means no start position, and
            // non-numeric text makes Integer.parseInt throw NumberFormatException.
            String index = viewModel.mBundle.getString("index", "-1");
            if (!TextUtils.isEmpty(index)) {
                viewModel.mCurrentPosition = Integer.parseInt(index);
                // A negative index leaves the pager on its first page and leads to the
                // no-transition branch below.
                if (viewModel.mCurrentPosition >= 0) {
                    viewModel.getIntegerLiveData().setValue(viewModel.mCurrentPosition);
                }
            }
        }
        if (viewModel.mBundle != null) {
            if (viewModel.images != null && !viewModel.images.isEmpty()) {
                // With no valid position or no thumbnail rect, the zoom is skipped and
                // setContentVisible(true) shows the pager and content at full background opacity.
                if (viewModel.mCurrentPosition < 0) {
                    viewModel.getBooleanLiveData().setValue(true);
                    return;
                }
                Rect rect = viewModel.mBundle.getParcelable("rect");
                if (rect == null) {
                    viewModel.getBooleanLiveData().setValue(true);
                    return;
                }
                // Pairs the tapped image with its thumbnail rect; startOpenTransition receives it
                // through the observer.
                PictureItem pictureItem = new PictureItem(viewModel.images.get(viewModel.mCurrentPosition), rect);
                viewModel.getPictureItemLiveData().setValue(pictureItem);
                int count = viewModel.images.size();
                // A single image keeps the tapped rect; for more, the rects of all thumbnails are
                // rebuilt from the tapped one.
                if (count == 1) {
                    viewModel.rects.add(rect);
                } else {
                    // Thumbnails were laid out in a 2-column grid for four images, otherwise 3 columns
                    int row;
                    int column;
                    int span = count == 4? 2: 3;
                    // Row and column are 1-based; with 4 images and position 3, span is 2, so row
                    // = 3 / 2 + 1 = 2 and column = 3 % 2 + 1 = 2.
                    row = viewModel.mCurrentPosition / span + 1;
                    column = viewModel.mCurrentPosition % span + 1;
                    int spacing = viewModel.getApplication().getResources().getDimensionPixelOffset(R.dimen.d04);
                    Rect centerRect = new Rect();
                    centerRect.set(rect);
                    if (viewModel.mCurrentPosition != 0) {
                        // Moves the tapped rect back to the first cell, using the rect's width as
                        // the step on both axes; for a 300-wide rect, spacing 8, row 2, column 2,
                        // it shifts by -308, -308.
                        centerRect.offset(-(column - 1) * (rect.width() + spacing), -(row - 1) * (rect.width() + spacing));
                    }
                    viewModel.rects.add(centerRect);
                    // Index 0 is the first cell added above, and every later index is offset from
                    // it by whole cell steps, so the list ends with one rect per image in image
                    // order.
                    for (int index2 = 1; index2 < count; index2++) {
                        row = index2 / span + 1;
                        column = index2 % span + 1;
                        Rect offsetRect = new Rect(centerRect);
                        offsetRect.offset((column - 1) * (offsetRect.width() + spacing), (row - 1) * (offsetRect.width() + spacing));
                        viewModel.rects.add(offsetRect);
                    }
                }
                // The adapter receives this list through the setRects observer.
                viewModel.getRectsLiveData().setValue(viewModel.rects);
            }
        }
    }

    private void setArticle(@NonNull Article article) {
        this.article = article;
    }

    private void setImageDatas(@NonNull List<Image> images) {
        adapter.images = images;
        // Rebinds every page so each one picks up the new images.
        adapter.notifyDataSetChanged();
    }

    private void setRects(@NonNull List<Rect> rects) {
        adapter.rects = rects;
        adapter.notifyDataSetChanged();
    }

    private void setContent(@NonNull String data) {
        contentView.setContent(data);
    }

    private void setLikeAndComment(@NonNull String data) {
        contentView.setLikeAndComment(data);
    }

    /**
     * Jumps without smooth scrolling, so the pager opens directly on the tapped image.
     */
    private void setCurrentIndex(int index) {
        mViewPager.setCurrentItem(index, false);
    }

    private void setIndexTextLater(@NonNull String data) {
        // Posts the text onto the UI message queue instead of setting it inside the observer call.
        indexView.post(() -> setIndexText(data));
    }

    private void setIndexText(@NonNull String data) {
        indexView.setText(data);
    }

    private void startOpenTransition(@NonNull PictureItem pictureItem) {
        // Deferred to a later message so the root has been laid out before showFakeView reads its
        // global visible rect.
        rootLayout.post(() -> showFakeView(pictureItem));
    }

    private void onTransitionUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        setBackgroundAlpha(value);
    }

    /**
     * Runs as the fake view's callback once the opening zoom is over, replacing the fake image
     * with the real pager and content.
     */
    private void removeFakeView() {
        rootLayout.removeView(fakeView);
        mViewPager.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets full background opacity first; INVISIBLE rather than GONE keeps the layout of both
     * views.
     */
    private void setContentVisible(boolean visible) {
        setBackgroundAlpha(1.0f);
        mViewPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        contentView.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Callers pass 0 to 1; the root background is black with that alpha.
     */
    final void setBackgroundAlpha(float alpha) {
        rootLayout.setBackgroundColor(ColorUtils.getColorWithAlpha(Color.BLACK, alpha));
    }

    private void openArticleDetail(@NonNull Bundle data) {
        // The bundle already carries the current index, set by onContentClick.
        final NavigationImpl navigation = new NavigationImpl();
        navigation.sendEvent("/newsflow/ImageArticle", data);
    }

    /**
     * Places a fake image over the thumbnail's position and animates it to the root's center and
     * width, together with the background fade and the content slide.
     */
    private void showFakeView(@NonNull PictureItem picture) {
        fakeView = new PictureViewerFakeView(requireContext());
        rootLayout.addView(fakeView);

        Rect globalRootRect = new Rect();
        rootLayout.getGlobalVisibleRect(globalRootRect);

        int width = picture.rect.width();
        int height = picture.rect.height();
        int imageWidth = picture.image.getWidth();
        int imageHeight = picture.image.getHeight();
        ConstraintLayout.LayoutParams params;
        // Scales the image so it covers the thumbnail rect on both axes: a 1000x500 image over a
        // 300x300 rect gives ratio min(3.33, 1.67) = 1.67 and a 600x300 view; without a known size
        // the view takes the rect's size.
        if (imageWidth > 0 && imageHeight > 0) {
            float ratio = Math.min(1.0f * imageWidth / width, 1.0f * imageHeight / height);
            params = new Constraints.LayoutParams((int) (imageWidth / ratio), (int) (imageHeight / ratio));
        } else {
            params = new ConstraintLayout.LayoutParams(width, height);
        }
        fakeView.setLayoutParams(params);
        fakeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Shifts left by half the overflow so the enlarged view stays centered on the thumbnail;
        // the 600-wide view above starts 150 pixels left of the rect.
        fakeView.setX(picture.rect.left - (params.width - picture.rect.width()) * 1.0f / 2);
        // The status bar height is subtracted to bring the rect's top into the root's coordinates,
        // and the vertical overflow is centered the same way.
        fakeView.setY(picture.rect.top - DeviceUtils.getStatusBarHeight() - (params.height - picture.rect.height()) * 1.0f / 2);
        String imageUrl = picture.image.getUrl();
        // A non-empty cached URL takes precedence over the image's own URL.
        String cacheUrl = ResourceCache.SingletonHolder.getInstance().getCachedUrl(imageUrl);
        Glide.with(fakeView)
                .load(TextUtils.isEmpty(cacheUrl) ? imageUrl : cacheUrl)
                .into(fakeView);

        // Scaling to the root's width and using the same factor for Y keeps the aspect ratio; the
        // translations move the thumbnail's center onto the root's center.
        float scaleX = globalRootRect.width() * 1.0f / params.width;
        float translateX = (globalRootRect.centerX() - picture.rect.centerX()) + fakeView.getTranslationX();
        float translateY = (globalRootRect.centerY() - picture.rect.centerY()) + fakeView.getTranslationY();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(fakeView, View.TRANSLATION_X, translateX))
                .with(ObjectAnimator.ofFloat(fakeView, View.TRANSLATION_Y, translateY))
                .with(ObjectAnimator.ofFloat(fakeView, View.SCALE_X, scaleX))
                .with(ObjectAnimator.ofFloat(fakeView, View.SCALE_Y, scaleX));
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.start();
        // The animator's listener comes from the fake view, whose callback is then set to
        // removeFakeView.
        animatorSet.addListener(fakeView.getFakeListener());

        fakeView.setFakeListener(() -> removeFakeView());

        // Raises the background from transparent to opaque black over the same duration as the
        // zoom.
        ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f);
        backgroundAnimator.setDuration(ANIMATION_DURATION);
        backgroundAnimator.addUpdateListener(animation -> onTransitionUpdate(animation));
        backgroundAnimator.start();

        // Slides the content in with the bottom_in animation, the counterpart of bottom_out used
        // on close.
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.publisher_camera_filter_anim_bottom_in);
        animation.setDuration(ANIMATION_DURATION);
        contentView.clearAnimation();
        contentView.setAnimation(animation);
        animation.start();
    }

    private void onCloseClick(View view) {
        // Delegates closing to the current page's item view; if no holder is found for that page,
        // the click does nothing.
        PictureAdapter adapter = this.adapter;
        int currentItem = mViewPager.getCurrentItem();
        if (adapter.viewHolders != null) {
            PictureAdapter.PictureViewHolder holder = adapter.viewHolders.get(currentItem);
            if (holder != null) {
                ((PictureViewerItemView) holder.itemView).playCloseAnimation();
            }
        }
    }

    /**
     * Records a click on the content for tracking, then opens the article detail at the image
     * being viewed.
     */
    private void onContentClick(View view) {
        if (article != null) {
            ArticleUtil.trackClick(getUtStatPageInfo(), viewModel.mCurrentPosition, "content_click", "content", article, null);
        }
        if (this.viewModel.mBundle != null) {
            Bundle extras = new Bundle(this.viewModel.mBundle);
            // Overwrites the launch index in a copy of the arguments, leaving the view model's
            // bundle unchanged.
            extras.putString("index", String.valueOf(this.viewModel.mCurrentPosition));
            this.viewModel.getBundleLiveData().setValue(extras);
        }
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup vg) {
        return null;
    }

    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        UtStatPageInfo pageInfo = super.getUtStatPageInfo();
        pageInfo.pageProperties.put("ev_ct", "home");

        String articleId = null;
        if (article != null && article != null) {
            articleId = article.getId();
            if (TextUtils.isEmpty(articleId)) {
                articleId = article.getOutId();
            }
        }
        pageInfo.addProperty("item_id", articleId);

        String articleType = null;
        if (article != null) {
            int itemType = article.getItemType();
            boolean isForward = article.isForward();
            if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_ARTICLE) {
                articleType = "pic";
            } else if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_VIDEO) {
                articleType = isForward ? "'video_reprint'" : "'video'";
            } else if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_SHOP) {
                articleType = "shareurl";
            } else if (itemType == FeedsCardFactoryDispatcher.ITEM_TYPE_CHECKLIST) {
                articleType = "list";
            } else {
                articleType = itemType + "|" + isForward;
            }
        }
        pageInfo.addProperty("item_type", articleType);

        String articleTitle = null;
        if (article != null) {
            String title;
            if (article.isForward() && article.getUserForwardPublishInfo() != null) {
                title = article.getUserForwardPublishInfo().getDesc();
            } else {
                title = article.titleContent();
            }
            if (title != null) {
                // Keeps at most the first 10 characters; a forwarded article with publish info
                // uses its description instead of the title.
                articleTitle = title.substring(0, Math.min(10, title.length()));
            } else {
                articleTitle = title;
            }
        }
        pageInfo.addProperty("item_title", articleTitle);

        pageInfo.pageName = "page_foodie_image";
        pageInfo.spmA = "foodie";
        pageInfo.spmB = "image";

        return pageInfo;
    }
}
