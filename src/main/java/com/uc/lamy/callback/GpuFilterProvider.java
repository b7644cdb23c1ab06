/*
 * Builds the GPU-backed filter set, creates the GPUImageView-based preview, and renders one bitmap
 * through several filters at once. createFilters returns ten entries in a fixed order: the
 * unfiltered item, a lookup-table filter fed from a bundled asset, then eight preset filters each
 * wrapped in FilterItem. applyFilters expects each entry's filter object to be a GPUImageFilter,
 * collects the library's per-filter answers into one array, and hands it to the ResultCallback
 * only when every slot is filled. isAvailable lets callers check that the library can be loaded
 * before using this provider.
 */
package com.uc.lamy.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.uc.lamy.filter.impl.FilterItem;
import com.uc.lamy.filter.impl.FilterViewImpl;
import com.uc.lamy.filter.impl.LookupFilterItem;
import com.uc.sdk.oaid.util.IoUtils;

import jp.co.cyberagent.android.gpuimage.FilterType;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.others.filter.IFXprollFilter;

/**
 * GPU 实现的滤镜提供者
 */
public final class GpuFilterProvider implements FilterProvider {

    /**
     * Each call builds a new FilterViewImpl with its own GPUImageView.
     */
    @Override
    public FilterView createView(Context context) {
        return new FilterViewImpl(context);
    }

    @Override
    public List<Filter> createFilters(Context context) {
        List<Filter> list = new ArrayList<>();

        // Type 0 marks the unfiltered entry and matches FilterViewImpl's default type; getFilter
        // builds a fresh pass-through GPUImageFilter on every call.
        list.add(new Filter() {
            @Override
            public int getFilterType() {
                return 0;
            }

            @Override
            public String getFilterName() {
                return "原图";
            }

            @Override
            public Object getFilter() {
                return new GPUImageFilter();
            }
        });

        // If the asset cannot be opened, loadAsset returns null and that null is what gets passed
        // to setBitmap.
        LookupFilterItem lp = new LookupFilterItem();
        Bitmap bitmap = loadAsset(context, "lookup_amatorka.png");
        lp.lookupFilter.setBitmap(bitmap);
        lp.mName = "胶片";
        lp.mType = FilterType.AMATORKA;
        list.add(lp);

        // Each preset filter is constructed once here, so every getFilter call on its item returns
        // that same instance.
        FilterItem<IFLordKelvinFilter> filterItem = new FilterItem<>(new IFLordKelvinFilter(context));
        filterItem.setNameAndType("晚秋", FilterType.LORDKELVIN);
        list.add(filterItem);

        FilterItem<IF1977Filter> filterItem1977 = new FilterItem<>(new IF1977Filter(context));
        filterItem1977.setNameAndType("老城", FilterType.IN1977);
        list.add(filterItem1977);

        FilterItem<IFBrannanFilter> filterItem1 = new FilterItem<>(new IFBrannanFilter(context));
        filterItem1.setNameAndType("夏夜", FilterType.BRANNAN);
        list.add(filterItem1);

        FilterItem<IFLomoFilter> filterItem2 = new FilterItem<>(new IFLomoFilter(context));
        filterItem2.setNameAndType("LOMO", FilterType.LOMO);
        list.add(filterItem2);

        FilterItem<IFNashvilleFilter> filterItem3 = new FilterItem<>(new IFNashvilleFilter(context));
        filterItem3.setNameAndType("田纳西", FilterType.NASHVILLE);
        list.add(filterItem3);

        FilterItem<IFValenciaFilter> filterItem4 = new FilterItem<>(new IFValenciaFilter(context));
        filterItem4.setNameAndType("瓦伦西亚", FilterType.VALENCIA);
        list.add(filterItem4);

        FilterItem<IFWaldenFilter> filterItem5 = new FilterItem<>(new IFWaldenFilter(context));
        filterItem5.setNameAndType("瓦尔登湖", FilterType.WALDEN);
        list.add(filterItem5);

        FilterItem<IFXprollFilter> filterItem6 = new FilterItem<>(new IFXprollFilter(context));
        filterItem6.setNameAndType("暗角", FilterType.XPROLL);
        list.add(filterItem6);

        return list;
    }

    /**
     * Opens and decodes the asset, returning null on IOException; the finally block closes the
     * stream in both cases, after decoding has read it.
     */
    private static Bitmap loadAsset(Context context, String assetName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            return BitmapFactory.decodeStream(inputStream);

        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.safeClose(inputStream);
        }
    }

    @Override
    public void applyFilters(Bitmap srcBitmap, List<Filter> filters, final ResultCallback<Bitmap> resultCallback) {
        // A filter whose object is not a GPUImageFilter makes this cast throw ClassCastException
        // before any rendering starts.
        List<GPUImageFilter> gpuImageFilters = new ArrayList<>();
        for (Filter filter : filters) {
            gpuImageFilters.add((GPUImageFilter) filter.getFilter());
        }

        // Sized to the filter count: for example, three filters give three slots, and the callback
        // fires on the third response.
        final Bitmap[] results = new Bitmap[gpuImageFilters.size()];
        GPUImage.getBitmapForMultipleFilters(srcBitmap, gpuImageFilters, new GPUImage.ResponseListener<Bitmap>() {
            // Shared across responses; it is both the next slot index and the number of answers
            // received so far.
            private int count;

            @Override
            public void response(Bitmap bitmap) {
                // one answer per filter, in filter order; the whole set goes to the caller
                results[count++] = bitmap;
                if (count == results.length) {
                    resultCallback.onResult(results);
                }
            }
        });
    }


    /**
     * Reports whether the GPUImage class can be loaded; a ClassNotFoundException is caught and
     * yields false.
     */
    public static boolean isAvailable() {
        try {
            Class.forName("jp.co.cyberagent.android.gpuimage.GPUImage");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
