/*
 * Hosts the photo editor's filter picker: a horizontal list of filter thumbnails, an "original"
 * toggle button and a strength seek bar. It talks to a parent fragment only through fragment
 * results. Inbound results feed FilterViewModel LiveData, and the fragment's observers then update
 * the adapter and the seek bar. User actions go back out as results: the chosen FilterData with
 * its strength, the original on/off switch, and the list of filter names. The view model's list
 * holds the unfiltered original at index 0, followed by the LUT filters in display order.
 */
package com.uc.platform.home.publisher.editor.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.JsonSerializableBase;
import com.uc.platform.home.publisher.editor.filter.content.FilterAdapter;
import com.uc.platform.home.publisher.editor.filter.content.FilterData;
import com.uc.platform.home.publisher.editor.filter.content.FilterItemDecoration;
import com.uc.platform.home.publisher.editor.filter.content.FilterItemView;
import com.uc.platform.home.publisher.editor.filter.content.FilterLayoutManager;
import com.uc.platform.home.publisher.manager.LutProcessor;
import com.uc.platform.home.publisher.stats.PostStats;

import java.util.ArrayList;

/**
 * Each outbound result goes to getParentFragmentManager(), so the parent must register listeners
 * for the request keys used here to receive selections.
 */
public class FilterFragment extends JsonSerializableBase {
    /**
     * Shows and hides the two side icons and the seek bar as one unit, which selectFilter toggles.
     */
    private Group controlGroup;
    private AppCompatSeekBar degreeSeekBar;
    private AppCompatButton originButton;
    private RecyclerView filterRecycler;
    /**
     * Package-visible rather than private; the seek bar listener and onTypeSet reach into its
     * list, selected position and orientation.
     */
    FilterAdapter filterAdapter;
    private FilterLayoutManager layoutManager;
    private FilterViewModel viewModel;
    /**
     * True only between a long press on the original button and the next finger lift, so the "off"
     * switch is sent once per long press.
     */
    private boolean originSwitched;
    /**
     * Created lazily and reused, so each send overwrites the same key instead of allocating a new
     * Bundle.
     */
    private Bundle filterDataBundle;
    private Bundle switchBundle;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Inflated with a null parent, which is why InflateParams is suppressed; the fragment
        // container attaches the view.
        final View rootView = inflater.inflate(R.layout.publisher_editor_filter_fragment_layout, null);
        if (rootView != null) {
            controlGroup = rootView.findViewById(R.id.group_publisher_editor_filter_control);
            degreeSeekBar = rootView.findViewById(R.id.sb_publisher_editor_filter);
            originButton = rootView.findViewById(R.id.btn_publisher_editor_filter_origin);
            filterRecycler = rootView.findViewById(R.id.rv_publisher_editor_filter);

            // 初始化 RecyclerView
            @Nullable final RecyclerView.ItemAnimator animator = filterRecycler.getItemAnimator();
            // The cast assumes the recycler still uses its default DefaultItemAnimator. Turning
            // off change animations stops a rebound item from cross-fading when the selection
            // moves.
            if (animator != null) {
                // 禁止 RecyclerView item 变换时的动画
                ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            // 调节控制栏（seek bar）组
            controlGroup.setReferencedIds(new int[] {R.id.iv_publisher_editor_filter_left,
                                                     R.id.iv_publisher_editor_filter_right,
                                                     R.id.sb_publisher_editor_filter});

            // 初始化布局管理器
            layoutManager = new FilterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            // 初始化适配器
            filterAdapter = new FilterAdapter();
            // Taps on a thumbnail come back through selectFilter with the position and that item's
            // data.
            filterAdapter.selectListener = this::selectFilter;

            // 初始化控件
            filterRecycler.setAdapter(filterAdapter);
            filterRecycler.setLayoutManager(layoutManager);
            @NonNull final Context context = requireContext();
            filterRecycler.addItemDecoration(new FilterItemDecoration(context));
            filterRecycler.setHasFixedSize(true);

            // Only user drags are handled; setProgress calls from setDegreeProgress arrive with
            // fromUser false, so a strength pushed in by the parent is not echoed straight back.
            degreeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                    if (fromUser) {
                        // 滑动进度
                        @Nullable final FilterData data = filterAdapter.filterList == null
                                ? null
                                : filterAdapter.getFilterData(filterAdapter.selectedPosition);
                        // Data is null before the list arrives, or when the adapter resolves its
                        // selected position to no item; in that case a drag changes nothing.
                        if (data != null) {
                            updateFilterDegree(data);
                            sendFilterData(data);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(final SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(final SeekBar seekBar) {

                }
            });

            // 监听滤镜原图点击事件
            originButton.setOnLongClickListener(this::onOriginLongClick);
            // This touch listener returns false, so the long-click detection still sees the
            // events.
            originButton.setOnTouchListener(this::onOriginTouch);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the filter list and selection survive configuration changes
        // along with the fragment.
        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        // Observers are registered before any value is posted below, so the postValue calls that
        // follow reach them on the main thread.
        viewModel.getFilterListLiveData().observe(getViewLifecycleOwner(), this::updateFilters);
        viewModel.getSelectedIndexLiveData().observe(getViewLifecycleOwner(), this::selectFilterByPosition);
        viewModel.getDegreeLiveData().observe(getViewLifecycleOwner(), this::setDegreeProgress);
        viewModel.getUriLiveData().observe(getViewLifecycleOwner(), this::setOriginCover);
        viewModel.getNameListLiveData().observe(getViewLifecycleOwner(), this::publishFilterNames);

        // 加载滤镜列表，原图排在首位
        LutProcessor.Holder.getInstance();
        final ArrayList<FilterData> filters = new ArrayList<>();
        filters.add(new FilterData("\u8584\u8377", "filter/mint.png",
                R.drawable.publisher_filter_cover_mint, R.color.publisher_filter_bg_mint));
        filters.add(new FilterData("\u897f\u67da", "filter/grapefruit.png",
                R.drawable.publisher_filter_cover_grapefruit,
                R.color.publisher_filter_bg_grapefruit));
        filters.add(new FilterData("\u5c71\u6912", "filter/sansho.png",
                R.drawable.publisher_filter_cover_sansho, R.color.publisher_filter_bg_sansho));
        filters.add(new FilterData("\u6d0b\u8471", "filter/onion.png",
                R.drawable.publisher_filter_cover_onion, R.color.publisher_filter_bg_onion));
        filters.add(new FilterData("\u8001\u5e97\u94fa", "filter/old_shop.png",
                R.drawable.publisher_filter_cover_old_shop,
                R.color.publisher_filter_bg_old_shop));
        filters.add(new FilterData("\u8865\u5149\u706f", "filter/fill_light.png",
                R.drawable.publisher_filter_cover_fill_light,
                R.color.publisher_filter_bg_fill_light));
        filters.add(new FilterData("\u751c\u6a58", "filter/sweet_tangerine.png",
                R.drawable.publisher_filter_cover_sweet_tangerine,
                R.color.publisher_filter_bg_sweet_tangerine));
        filters.add(new FilterData("\u9178\u6768\u6885", "filter/sour_bayberry.png",
                R.drawable.publisher_filter_cover_sour_bayberry,
                R.color.publisher_filter_bg_sour_bayberry));
        filters.add(new FilterData("\u4e4c\u51ac\u9762", "filter/udon_noodle.png",
                R.drawable.publisher_filter_cover_udon_noodle,
                R.color.publisher_filter_bg_udon_noodle));
        filters.add(new FilterData("\u9cd7\u9c7c\u996d", "filter/eel_rice.png",
                R.drawable.publisher_filter_cover_eel_rice,
                R.color.publisher_filter_bg_eel_rice));
        filters.add(new FilterData("\u751f\u9c7c\u7247", "filter/sashimi.png",
                R.drawable.publisher_filter_cover_sashimi,
                R.color.publisher_filter_bg_sashimi));
        filters.add(new FilterData("\u6a44\u6984", "filter/olives.png",
                R.drawable.publisher_filter_cover_olives, R.color.publisher_filter_bg_olives));
        filters.add(new FilterData("\u9ed1\u5496\u5561", "filter/black_coffee.png",
                R.drawable.publisher_filter_cover_black_coffee,
                R.color.publisher_filter_bg_black_coffee));
        // The thirteen LUT entries reference asset images under filter/; FilterData's second
        // argument is that path.
        viewModel.filters = filters;
        // The original entry has a null filter path. selectFilter treats that as "no filter" and
        // hides the strength controls.
        final FilterData originData = new FilterData(
                viewModel.getApplication().getString(R.string.publisher_filter_origin), null,
                R.drawable.publisher_filter_cover_origin, R.color.publisher_filter_bg_origin);
        originData.setShowSnap(true);
        // Inserted after the list is assigned so that it takes index 0 and shifts every LUT filter
        // up by one. Indexes received from the parent count the original as 0.
        viewModel.filters.add(0, originData);
        if (viewModel.filters != null && !viewModel.filters.isEmpty()) {
            viewModel.getFilterListLiveData().postValue(viewModel.filters);
        }
        // Built after the original is inserted, so the name list should match the filter list's
        // order.
        viewModel.collectFilterNames();
        if (viewModel.filterNames != null && !viewModel.filterNames.isEmpty()) {
            viewModel.getNameListLiveData().postValue(viewModel.filterNames);
        }

        // 注册 FragmentResultListener 监听外部数据
        getParentFragmentManager().setFragmentResultListener("FILTER_ORIGIN_COVER_REQUEST_KEY",
                                                             getViewLifecycleOwner(),
                                                             this::onFragmentResult);

        getParentFragmentManager().setFragmentResultListener("filter_degree_request_key",
                                                             getViewLifecycleOwner(),
                                                             this::onFragmentResult);

        getParentFragmentManager().setFragmentResultListener("filter_index_request_key",
                                                             getViewLifecycleOwner(),
                                                             this::onFragmentResult);

        getParentFragmentManager().setFragmentResultListener("FILTER_NAME_REQUEST_KEY",
                                                             getViewLifecycleOwner(),
                                                             this::onFragmentResult);
    }

    @Override
    public final void onTypeSet(final int orientation) {
        super.onTypeSet(orientation);
        // A value of 180 never changes the adapter. Any other new value is stored and forces a
        // full rebind so every item picks it up.
        if (orientation != 180 && filterAdapter.mOrientation != orientation) {
            filterAdapter.mOrientation = orientation;
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private boolean onOriginTouch(final View view, final MotionEvent event) {
        // Acts only on finger lift after a long press has turned the original view on; ordinary
        // taps leave originSwitched false and send nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && originSwitched) {
            originSwitched = false;
            notifySwitch(false);
        }
        return false;
    }

    private void onFragmentResult(@NonNull final String requestKey, @NonNull final Bundle result) {
        switch (requestKey) {
            case "FILTER_ORIGIN_COVER_REQUEST_KEY":
                // 设置滤镜原图封面
                @Nullable final Uri originCover = result.getParcelable("filter_origin_cover_key");
                if (originCover != null) {
                    viewModel.getUriLiveData().postValue(originCover);
                }
                break;

            case "filter_degree_request_key":
                final float degree = result.getFloat("filter_degree_key");
                // Values below 0 or above 1 are dropped. If the key is absent, Bundle.getFloat
                // returns 0, which passes and resets the strength to 0.
                if (!(degree < 0) && !(degree > 1)) {
                    viewModel.getDegreeLiveData().postValue(degree);
                }
                break;

            case "filter_index_request_key":
                // If the key is absent, Bundle.getInt returns 0, which selects the original entry.
                viewModel.setSelectedIndex(result.getInt("filter_index_key"));
                break;

            case "FILTER_NAME_REQUEST_KEY":
                @Nullable final String filterName = result.getString("filter_name_key");
                int position = -1;
                // Matches by exact name. The first match wins, and an empty name or no match sends
                // -1 to setSelectedIndex.
                if (!TextUtils.isEmpty(filterName) && viewModel.filters != null && !viewModel.filters.isEmpty()) {
                    for (int i = 0; i < viewModel.filters.size(); i++) {
                        @Nullable final FilterData filterData = viewModel.filters.get(i);
                        if (filterData != null && TextUtils.equals(filterData.getFilterName(), filterName)) {
                            position = i;
                            break;
                        }
                    }
                }
                viewModel.setSelectedIndex(position);
                break;
        }
    }

    private void selectFilter(final int position, @NonNull final FilterData filterData) {
        new StringBuilder().append("selectFilter: position is ").append(position).toString();
        // The new filter takes the seek bar's current position as its strength, so the strength
        // carries over when switching filters. For example, progress 60 of 100 gives the new
        // filter 0.6.
        updateFilterDegree(filterData);
        // Only the original has an empty path; with it selected, the whole control group becomes
        // INVISIBLE (still laid out, so the list does not shift).
        controlGroup.setVisibility(TextUtils.isEmpty(filterData.getFilterPath()) ? View.INVISIBLE : View.VISIBLE);
        filterRecycler.smoothScrollToPosition(position);
        sendFilterData(filterData);
    }

    private void updateFilters(final ArrayList<FilterData> data) {
        // Null or empty lists are ignored, so the adapter keeps its previous list rather than
        // going blank.
        if (data != null && !data.isEmpty()) {
            filterAdapter.filterList = data;
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Driven by the view model's selected index. Unlike selectFilter it sends no filter data back
     * to the parent and leaves the control group's visibility alone.
     */
    private void selectFilterByPosition(int position) {
        new StringBuilder().append("selectFilterByPosition: position is ").append(position).toString();
        filterAdapter.selectPosition(position);
        // Scrolls through the layout manager with a fresh RecyclerView.State rather than the
        // recycler's own.
        layoutManager.smoothScrollToPosition(filterRecycler, new RecyclerView.State(), position);
    }

    private void setDegreeProgress(final float degree) {
        // Maps 0..1 onto 0..max with truncation. With max 100, 0.375 gives 37.5, cast to 37.
        degreeSeekBar.setProgress((int) (degree * degreeSeekBar.getMax()));
    }

    private void setOriginCover(@Nullable final Uri cover) {
        if (cover == null) {
            return;
        }
        // Kept on the adapter so the first item gets the cover when it is next bound.
        filterAdapter.previewUri = cover;
        // If the first item is already bound, its view is updated directly so the new cover
        // appears without a rebind.
        if (filterAdapter.firstHolder != null) {
            ((FilterItemView) filterAdapter.firstHolder.itemView).setCoverUri(cover);
        }
    }

    private void publishFilterNames(@Nullable final ArrayList<String> filterNames) {
        // An empty or null list is not published, so the parent only ever receives a non-empty
        // name list.
        if (filterNames != null && !filterNames.isEmpty()) {
            @NonNull final Bundle bundle = new Bundle();
            bundle.putStringArrayList("filter_name_list_key", filterNames);
            getParentFragmentManager().setFragmentResult("filter_name_list_request_key", bundle);
        }
    }

    /**
     * 更新滤镜的滤镜度
     */
    final void updateFilterDegree(@NonNull final FilterData filterData) {
        // 保留两位小数
        final float degree =
            (float) Math.round(degreeSeekBar.getProgress() * 100f / degreeSeekBar.getMax()) / 100;
        new StringBuilder().append("updateFilterDegree: degree is ").append(degree).toString();
        filterData.setFilterDegree(degree);
    }

    final void sendFilterData(@NonNull final FilterData filterData) {
        if (filterDataBundle == null) {
            filterDataBundle = new Bundle();
        }
        // The same Bundle object is handed out on every call, so a listener that keeps it will see
        // its contents change on the next send.
        filterDataBundle.putParcelable("filter_data_key", filterData);
        getParentFragmentManager().setFragmentResult("filter_data_request_key", filterDataBundle);
    }

    private void notifySwitch(final boolean on) {
        new StringBuilder().append("notifySwitch: switchOrigin is ").append(on).toString();
        // Lazily created and reused like filterDataBundle; only the switch_origin_key boolean is
        // rewritten on each call.
        if (switchBundle == null) {
            switchBundle = new Bundle();
        }
        switchBundle.putBoolean("switch_origin_key", on);
        getParentFragmentManager().setFragmentResult("switch_request_key", switchBundle);
    }

    @NonNull
    @Override
    public final UtStatPageInfo getUtStatPageInfo() {
        // Builds on the base page info and adds this page's name, its spm values and the post
        // source from PostStats.
        @NonNull final UtStatPageInfo utStatPageInfo = super.getUtStatPageInfo();
        utStatPageInfo.pageProperties.put("ev_ct", "post");
        utStatPageInfo.pageProperties.put("source", PostStats.getFrom());
        utStatPageInfo.pageName = "page_foodie_postfilter";
        utStatPageInfo.spmA = "foodie";
        utStatPageInfo.spmB = "postfilter";
        return utStatPageInfo;
    }

    private boolean onOriginLongClick(final View view) {
        // The parent is told to show the original first, then the flag is set so the following
        // ACTION_UP in onOriginTouch sends the matching "off". Returning true consumes the long
        // click.
        notifySwitch(true);
        originSwitched = true;
        return true;
    }
}
