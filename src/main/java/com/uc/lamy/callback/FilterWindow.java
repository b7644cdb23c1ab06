/*
 * A full-screen window for choosing a filter for one image. It shows a live preview from the
 * filter engine above a horizontal strip of FilterItemView tiles, one per filter, and each tile
 * gets a filtered thumbnail of the image. setImageData loads the image, starts thumbnail rendering
 * and restores any filter chosen earlier. Tapping a tile applies that filter to the preview. The
 * finish text either returns the image unchanged, or renders the filtered image to a new file
 * behind a progress dialog, then updates the image's path and filterType and hands it back through
 * SelectCallBack.
 */
package com.uc.lamy.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.framework.BaseLayerLayout;
import com.uapp.chihuo.R;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.base.AppContext;
import com.uc.lamy.base.TitleBarWindow;
import com.uc.lamy.model.BitmapLoader;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.util.ResourceUtil;

import java.io.File;
import java.util.List;

public final class FilterWindow extends TitleBarWindow {

    /**
     * Set by setImageData. onClick reads it, so setImageData must run before the finish text is
     * tapped.
     */
    private Image currentImage;

    private FilterView filterPreview;

    private HorizontalScrollView filterScroll;
    private LinearLayout filterContainer;

    private final int previewLayoutId = 1001;

    /**
     * View id of the filter strip, so the preview can be laid out above it with
     * RelativeLayout.ABOVE.
     */
    private final int filterListId = 1002;

    public FilterWindow(Context context, SelectCallBack callBack) {
        super(context, callBack);
        // Must come before onThemeChange, which styles titleBarLayout, backButton and titleText
        // without null checks.
        initTitleBar();
        // Needs the engine to be available, because the view is created from getEngine().
        filterPreview = FilterManager.getInstance().getEngine().createView(context);

        RelativeLayout contentView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParam2.leftMargin = ResourceUtil.dipToPx(8);
        // The strip hangs at the bottom with an 8dp left margin, and the preview takes the
        // remaining height above it.
        rlParam2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.addView(buildFilterList(), rlParam2);


        FrameLayout previewLayout = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        lp.gravity = Gravity.CENTER;

        previewLayout.addView(filterPreview.getView(), lp);
        RelativeLayout.LayoutParams rlParam1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParam1.addRule(RelativeLayout.ABOVE, filterListId);
        contentView.addView(previewLayout, rlParam1);

        BaseLayerLayout.LayoutParams params = new BaseLayerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.type = 1;

        getBaseLayer().addView(contentView, params);

        // Run last so the theme is applied after all views exist.
        onThemeChange();
    }

    /**
     * Adds one tile per filter, in list order, so child i of filterContainer stands for filter i.
     * The thumbnail callback depends on that mapping.
     */
    private View buildFilterList() {
        filterScroll = new HorizontalScrollView(getContext());
        filterScroll.setId(filterListId);
        filterContainer = new LinearLayout(getContext());
        List<Filter> filters = FilterManager.getInstance().getFilters(getContext());
        // With a null or empty list, the strip is left empty.
        if (filters != null && filters.size() > 0) {
            for (final Filter filter : filters) {
                final FilterItemView itemView = new FilterItemView(getContext());
                itemView.setFilterTitle(filter.getFilterName());
                itemView.setFilterType(filter.getFilterType());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order matters: the preview switches filter first, then every tile is
                        // cleared before this one is marked, so only one tile shows a border.
                        selectFilter(filter);
                        clearFilterSelection();
                        itemView.setSelected(true);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                filterContainer.addView(itemView, params);
            }
        }
        filterScroll.addView(filterContainer);
        return filterScroll;
    }

    private void clearFilterSelection() {
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            filterContainer.getChildAt(i).setSelected(false);
        }
    }

    public void setImageData(final Image image) {
        currentImage = image;
        // If decoding fails, the method returns after storing the image, and both the preview and
        // the thumbnails stay unchanged.
        final Bitmap bitmap = BitmapLoader.decodeScaledBitmap(image.originPath);
        if (bitmap == null) {
            return;
        }

        // Width divided by height; for a 4000 by 3000 bitmap this gives about 1.33.
        filterPreview.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
        filterPreview.setImage(bitmap);
        setFilterPreViewData(bitmap);

        // Only a filterType above zero is treated as a filter chosen earlier. The loop takes the
        // first filter with that type, and if none matches, null is passed on to the preview.
        if (image.filterType > 0) {
            FilterManager filterManager = FilterManager.getInstance();
            int filterType = image.filterType;
            Filter filter = null;
            for (Filter currentFilter : filterManager.getFilters(AppContext.mContext)) {
                if (currentFilter.getFilterType() == filterType) {
                    filter = currentFilter;
                    break;
                }
            }
            selectFilter(filter);
            clearFilterSelection();
            // Marks every tile whose type equals the stored one.
            for (int i = 0; i < filterContainer.getChildCount(); i++) {
                FilterItemView itemView = (FilterItemView) filterContainer.getChildAt(i);
                if (image.filterType == itemView.getFilterType()) {
                    itemView.setSelected(true);
                }
            }
        }
    }

    /**
     * Draws the top-left square of the bitmap, with side min(width, height), into an RGB_565
     * square of filter_item_width pixels. For a 4000 by 3000 image that is the region
     * (0,0)-(3000,3000), scaled down. The engine then renders every filter onto that thumbnail.
     */
    private void setFilterPreViewData(final Bitmap bitmap) {
        Bitmap thumbnail = Bitmap.createBitmap(ResourceUtil.getDimension(R.dimen.filter_item_width),
                ResourceUtil.getDimension(R.dimen.filter_item_width), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumbnail);
        Rect src = new Rect();
        int realWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        src.set(0, 0, realWidth, realWidth);
        Rect dst = new Rect();
        dst.set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
        canvas.drawBitmap(bitmap, src, dst, new Paint());
        FilterManager filterManager = FilterManager.getInstance();
        // Fetched again here; the results line up with the tiles only if this returns filters in
        // the same order as in buildFilterList.
        List<Filter> filters = FilterManager.getInstance().getFilters(getContext());
        ResultCallback<Bitmap> callback = new ResultCallback<Bitmap>() {
            @Override
            public void onResult(final Bitmap[] results) {
                // Tile updates go through the UiExecutor stored in ServiceLocator, so one must be
                // set there before thumbnails arrive.
                ServiceLocator.getInstance().uiExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // results[i] goes to child i; i also has to stay below the child count.
                        for (int i = 0; i < results.length; i++) {
                            if (i < filterContainer.getChildCount() && results[i] != null) {
                                FilterItemView customView = (FilterItemView) filterContainer.getChildAt(i);
                                customView.setImageDrawable(results[i]);
                            }
                        }
                    }
                });
            }
        };
        filterManager.getEngine().applyFilters(thumbnail, filters, callback);
    }

    public void selectFilter(Filter filter) {
        filterPreview.setFilter(filter);
    }

    @Override
    public void onThemeChange() {
        // Runs after the base styling so that its black background and white title colours replace
        // the theme colours.
        super.onThemeChange();
        getBaseLayer().setBackgroundColor(Color.BLACK);
        titleBarLayout.setBackgroundColor(Color.BLACK);
        backButton.setImageDrawable(ResourceUtil.getTintedDrawable("title_back", Color.WHITE));
        titleText.setTextColor(Color.WHITE);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The right-hand title text becomes the finish action.
        titleText.setText(ResourceUtil.getString(R.string.filter_edit_finish));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            // Back leaves the window with no image result.
            getCallback().onWindowExitEvent(true);
        } else if (v == titleText) {
            // If the preview's filter equals the image's stored type, nothing is re-rendered and
            // the image is returned as it is.
            if (currentImage.filterType == filterPreview.getFilterType()) {
                getCallback().onImageSelected(currentImage);
            } else {
                final ProgressDialog dialog = new ProgressDialog(getContext(), R.style.ProgressDialogTheme);
                dialog.setTitle(ResourceUtil.getString(R.string.filter_editing_title));
                dialog.setMessage(ResourceUtil.getString(R.string.filter_editing_msg));
                // A touch outside the dialog cannot close it; only the load callback dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // The millisecond timestamp gives each render its own file name.
                final String fileName = "lamy_filter_" + System.currentTimeMillis() + ".jpg";
                filterPreview.loadImage(fileName, new LoadCallback() {
                    @Override
                    public void onLoaded() {
                        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        // The path is built from the public Pictures directory and the same
                        // fileName that was given to loadImage.
                        currentImage.path = directory.toString() + "/" + fileName;
                        // Storing the new type lets a later setImageData call restore this
                        // selection and makes a repeated finish return without rendering again.
                        currentImage.filterType = filterPreview.getFilterType();
                        getCallback().onImageSelected(currentImage);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    private SelectCallBack getCallback() {
        // Works because the constructor receives a SelectCallBack and passes it on as the window's
        // callbacks.
        return (SelectCallBack) mCallBacks;
    }

}
