/*
 * Builds a location picker screen: a search box with a cancel/search button above a paged list,
 * plus loading, empty, retry and permission views, exactly one of which is shown at a time by
 * showStatus. Each request goes through requestLocations, which reads the current text via
 * updateKeyword, calls LocationSearcher.search with the shared pageIndex, and in the callback
 * fills either the nearby list (empty keyword) or the search-result list. Results reach the list
 * through setAdapterLocationData, which creates the adapter on first use and then only swaps its
 * data. Picking an item goes through selectLocation, which informs the listener, highlights the
 * item and reports stats. Messages from child views arrive through handleMessage and can restart
 * loading.
 */
package com.uc.aloha.view.location;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.aloha.R;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.TouchEventSource;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.framework.data.LocationItem;
import com.uc.aloha.stats.StatsReporter;
import com.uc.aloha.view.DrawableFactory;
import com.uc.aloha.view.base.ALHListView;
import com.uc.aloha.view.base.LoadingView;

import java.util.ArrayList;

public final class LocationSearchView extends LinearLayout implements MessageListener {

    /**
     * The five screen states that showStatus maps to the list, loading, empty, retry and
     * permission views respectively.
     */
    public static enum SEARCHSTATUS {
        LOADING,
        SUCCESS,
        RETRY,
        EMPTY,
        PERMISSION
    }

    private TouchEventSource commandProcessor;
    private MessageListener parentProcessor;
    private RelativeLayout container;
    public SearchEditText searchEdit;
    private TextView cancelButton;
    private LocationListView listView;
    private LoadingView loadingView;
    private EmptyView emptyView;
    private RetryView retryView;
    private PermissionView permissionView;
    //数据列表
    private ArrayList<LocationItem> locationList = new ArrayList<LocationItem>();
    //搜索结果的数据列表
    private ArrayList<LocationItem> searchResultList = new ArrayList<LocationItem>();
    private LocationAdapter adapter;
    /**
     * Snapshot of the search box text taken by updateKeyword; an empty string selects the nearby
     * list, anything else the search-result list.
     */
    private String keyword;
    private LocationSearcher searcher = null;
    /**
     * Next page to request, 1-based; reset to 1 before a fresh search and incremented only after a
     * page adds items.
     */
    private int pageIndex = 1;
    /**
     * Once the adapter holds this many rows, the list footer is switched to NO_MORE_DATA and
     * scrolling stops paging.
     */
    private int maxItemCount = 1000;
    private LocationItem selectedItem;
    private OnSelectItemListener onSelectItemListener;
    private OnAdapterDataListener onNotifyAdapterDataListener;

    /**
     * Views are added in a fixed vertical order (search bar, list, then the four status views),
     * and the loading view starts visible, so the screen shows loading until the first result
     * arrives.
     */
    public LocationSearchView(Context context, MessageListener parentProcessor) {
        super(context);
        this.parentProcessor = parentProcessor;
        setOrientation(VERTICAL);

        container = new RelativeLayout(getContext());//搜索框的容器
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dpToPx(27);
        container.setLayoutParams(lp);
        addView(container);

        //搜索框
        searchEdit = new SearchEditText(getContext());

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.rightMargin = DisplayUtil.dpToPx(72);
        lp3.leftMargin = DisplayUtil.dpToPx(12);

        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        searchEdit.setCompoundDrawablePadding(DisplayUtil.dpToPx(13));
        int padding = DisplayUtil.dpToPx(12);
        searchEdit.setPadding(padding, padding, padding, padding);
        searchEdit.setLayoutParams(lp3);
        searchEdit.setBackground(DisplayUtil.createRoundRectDrawable(DisplayUtil.dpToPx(10), 0x10FFFFFF));
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchEdit.setTextColor(DisplayUtil.getColor(R.color.default_white));
        searchEdit.setHintTextColor(0x50FFFFFF);
        searchEdit.setHint(AlohaRuntime.getAppContext().getString(
                R.string.publish_select_location_search_tips
        ));
        container.addView(searchEdit);

        //取消按钮
        cancelButton = new TextView(getContext());
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp4.rightMargin = DisplayUtil.dpToPx(24);
        cancelButton.setLayoutParams(lp4);
        cancelButton.setTextColor(0xFFFF3868);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton.setText(AlohaRuntime.getAppContext().getString(
                R.string.publish_select_location_search_cancle));
        container.addView(cancelButton);

        //列表区域
        listView = new LocationListView(getContext(), this);
        listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView.setSelector(DrawableFactory.createSelector(0, 0));
        listView.setBottomTipColor(0x50FFFFFF);
        addView(listView);
        // The list stays hidden until showStatus(SUCCESS) is called from a result callback.
        listView.setVisibility(GONE);

        //加载视图
        loadingView = new LoadingView(getContext());
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView);
        loadingView.setVisibility(VISIBLE);

        //空视图
        emptyView = new EmptyView(getContext());
        emptyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView);
        emptyView.setVisibility(GONE);

        //重试视图
        retryView = new RetryView(getContext(), this);
        retryView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(retryView);
        retryView.setVisibility(GONE);

        //权限提示视图
        permissionView = new PermissionView(getContext(), this);
        permissionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(permissionView);
        permissionView.setVisibility(GONE);


        //item选中事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //选中地址后获取关键字，进行埋点分析。
                updateKeyword();

                // Keyword is refreshed first so the stats reported in selectLocation know whether
                // a search text is present; a missing adapter selects null, which is reported as
                // no location.
                if(parent != null && parent.getAdapter() != null)
                    selectLocation((LocationItem) parent.getAdapter().getItem(position),0, true);
                else
                    selectLocation(null,0, true);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Paging triggers only when scrolling stops near the end: with 20 rows, a last
                // visible position of 18 or more counts as bottom (20 - 2 = 18).
                if(listView == null || locationList == null || adapter == null)
                    return;
                boolean bottom = false;
                int lastPos = listView.getLastVisiblePosition();
                int itemCount = adapter.getCount();
                if(itemCount > 0){
                    bottom = (lastPos >= itemCount - 2) ? true : false;
                }
                if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && bottom){
                    // Paging is skipped while the nearby list is empty or starts with a null
                    // entry, even when search results are on screen.
                    if(locationList.size() == 0 || locationList.get(0) == null)
                        return;
                    if (listView.getBottomState() != ALHListView.State.NO_MORE_DATA) {
                        listView.loadMore();
                    } else {
                        listView.updateState(ALHListView.State.NO_MORE_DATA);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });


        //搜索输入事件
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only relabels the button to its search text; no request is made until the
                // button is pressed.
                if (s != null && s.length() > 0) {//处理取消文字控件显示
                    if (cancelButton != null) {
                        cancelButton.setText(AlohaRuntime.getAppContext().getString(
                                R.string.publish_select_location_search));
                    }
                }
                else {
                    // Clearing the text restores the cached nearby list without a new request,
                    // provided it holds any items.
                    if (cancelButton != null) {
                        cancelButton.setText(AlohaRuntime.getAppContext().getString(
                                R.string.publish_select_location_search_cancle));
                    }
                    if (locationList != null && locationList.size() > 0) {
                        showStatus(SEARCHSTATUS.SUCCESS);
                        setAdapterLocationData(locationList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        //监听关键词清空事件
        searchEdit.setOnSearchEditClearListener(new SearchEditText.OnSearchEditClearListener() {
            @Override
            public void onClear() {
                // Resets paging and forces the footer back to idle so a previous NO_MORE_DATA does
                // not block the reloaded list; nothing happens when the nearby list is empty.
                if (locationList != null && locationList.size() > 0) {
                    pageIndex = 1;
                    listView.setForceChangeState(ALHListView.State.IDEL);
                    listView.updateState(ALHListView.State.IDEL);
                    requestLocations();

                }
            }
        });

        //搜索、取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty box the button acts as cancel and sends command 43 to the command
                // processor; otherwise it starts a fresh search from page 1 and reports the
                // keyword and click stats.
                if (TextUtils.isEmpty(searchEdit.getText())) {
                    if (commandProcessor != null) {
                        commandProcessor.sendCommand(43, null, null);
                    }
                } else {
                    pageIndex = 1;
                    showStatus(SEARCHSTATUS.LOADING);
                    requestLocations();
                    //点击搜索文字需要上报统计。
                    StatsReporter.reportSearchKeyword(keyword);
                    StatsReporter.reportSearchClick();
                }
            }
        });

        // Always true in the constructor, since the field starts as null; requestLocations does
        // nothing while searcher is null.
        if( searcher == null ) {
            searcher = new LocationSearcher();
        }

        //开始请求数据
        requestLocations();
    }

    /**
     * Receives command 43 from the cancel button; until it is set, that command is dropped.
     */
    public final void setCommandProcessor(TouchEventSource processor) {
        commandProcessor = processor;
    }

    /**
     * The request uses the current pageIndex, so callers reset it to 1 before a fresh search; each
     * successful non-empty page then advances it by one.
     */
    private void requestLocations() {
        if( searcher != null ) {
            updateKeyword();
            LocationSearcher.search(getContext(), this.keyword, this.pageIndex, new SearchCallbackAdapter() {
                @Override
                public void onResult(String str) {
                    // An empty response string is treated as missing location permission and shows
                    // the permission view.
                    if(!TextUtils.isEmpty(str)) {

                        if(adapter!=null){
                            adapter.keyword = keyword;
                        }
                        //处理数据逻辑
                        if(TextUtils.isEmpty(keyword)){//如果关键字为空，则使用数据列表
                            ArrayList<LocationItem> list = locationList;
                            LocationAdapter adapter_ = adapter;
                            //列表为空时，结果码不为1000则显示重试
                            boolean zeroResult = ((adapter_ != null && adapter_.getCount() > 0) || LocationSearcher.getResultCode(str) == 1000) ? true : false;
                            if (!zeroResult) {
                                showStatus(SEARCHSTATUS.RETRY);
                                return;
                            }  //第一页有数据,则清空。
                            // On page 1 the old items are dropped before parsing, so an empty
                            // first page leaves this list cleared while the empty view is shown.
                            if (list != null && list.size() > 0 && pageIndex <= 1) {
                                list.clear();
                            }
                            ArrayList<LocationItem> ret = LocationSearcher.parseLocations(str);

                            if (ret == null || ret.size() <= 0) {
                                // An empty later page keeps pageIndex unchanged and only marks the
                                // footer NO_MORE_DATA, leaving the rows already shown in place.
                                if (pageIndex > 1) {
                                    listView.updateState(ALHListView.State.NO_MORE_DATA);
                                } else {
                                    showStatus(SEARCHSTATUS.EMPTY);
                                }
                                return;
                            }

                            //数据列表为空时，在首位插入城市项
                            LocationItem cityItem = null;
                            // When the nearby list is still empty, a row for the city of the first
                            // result, with its province and coordinates, is placed at the top.
                            if (locationList.size() <= 0 && ret != null && ret.size() > 0) {
                                LocationItem tempItem = ret.get(0);
                                cityItem = new LocationItem();
                                cityItem.title = tempItem.city;
                                cityItem.longitude = tempItem.longitude;
                                cityItem.latitude = tempItem.latitude;
                                cityItem.province = tempItem.province;
                                cityItem.city = tempItem.city;
                            }

                            if(cityItem != null){
                                list.add(cityItem);
                            }
                            list.addAll(ret);
                            if (list != null && list.size() > 0) {
                                showStatus(SEARCHSTATUS.SUCCESS);
                                pageIndex++;
                                // After the first call the adapter keeps a reference to this same
                                // list, so later additions to it are displayed on the next notify.
                                setAdapterLocationData(list);
                            }

                        }
                        else {//如果关键字不为空，则使用搜索结果的数据列表
                            // Same flow as the nearby branch, but items go into searchResultList
                            // so the nearby list is kept for when the text is cleared.
                            ArrayList<LocationItem> list = searchResultList;
                            LocationAdapter adapter_ = adapter;
                            //列表为空时，结果码不为1000则显示重试
                            boolean zeroResult = ((adapter_ != null && adapter_.getCount() > 0) || LocationSearcher.getResultCode(str) == 1000) ? true : false;
                            if (!zeroResult) {
                                showStatus(SEARCHSTATUS.RETRY);
                                return;
                            }  //第一页有数据,则清空。
                            if (list != null && list.size() > 0 && pageIndex <= 1) {
                                list.clear();
                            }
                            ArrayList<LocationItem> ret = LocationSearcher.parseLocations(str);

                            if (ret == null || ret.size() <= 0) {
                                if (pageIndex > 1) {
                                    listView.updateState(ALHListView.State.NO_MORE_DATA);
                                } else {
                                    showStatus(SEARCHSTATUS.EMPTY);
                                }
                                return;
                            }

                            //数据列表为空时，在首位插入城市项
                            LocationItem cityItem = null;
                            // The check uses the nearby list, not the search list, so a search
                            // adds the city row only while the nearby list is empty.
                            if (locationList.size() <= 0 && ret != null && ret.size() > 0) {
                                LocationItem tempItem = ret.get(0);
                                cityItem = new LocationItem();
                                cityItem.title = tempItem.city;
                                cityItem.longitude = tempItem.longitude;
                                cityItem.latitude = tempItem.latitude;
                                cityItem.province = tempItem.province;
                                cityItem.city = tempItem.city;
                            }

                            if(cityItem != null){
                                list.add(cityItem);
                            }
                            list.addAll(ret);
                            if (list != null && list.size() > 0) {
                                showStatus(SEARCHSTATUS.SUCCESS);
                                pageIndex++;
                                // Replaces the adapter's data with the search list; clearing the
                                // text later swaps the nearby list back in.
                                setAdapterLocationData(list);
                            }

                        }
                    }
                    else
                        showStatus(SEARCHSTATUS.PERMISSION);

                }
            });
        }
    }

    /**
     * Copies the search box text into keyword, using an empty string when the box is missing or
     * empty, and mirrors it into the adapter.
     */
    public void updateKeyword() {
        if(searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())){
            keyword = searchEdit.getText().toString();
        }
        else
            keyword = "";

        if (adapter != null) {
            adapter.keyword = keyword;
        }
    }

    /**
     * The listener is called before the adapter is updated, so it sees the new selection first;
     * the callback flag is passed through unchanged.
     */
    public void selectLocation(LocationItem item, int type, boolean callback) {
        selectedItem = item;
        //把最后的选中结果回传给回调
        if (onSelectItemListener != null) {
            onSelectItemListener.onItemSelected(selectedItem, callback);
        }
        if(adapter != null ) {
            adapter.selectedItem = item;
            adapter.notifyDataSetChanged();
        }

        // Only type 0 selections are reported; the last report argument is 1 when a keyword is
        // present and 0 otherwise, while a null item sends empty fields with flag 1.
        if (type == 0) {
            //选中地址后进行埋点分析。
            if (selectedItem != null) {
                int hasKey = (!TextUtils.isEmpty(keyword)) ? 1 : 0;
                StatsReporter.reportLocationSelected(selectedItem.province,selectedItem.city,selectedItem.district,selectedItem.title, 0, hasKey);
            }
            else
                StatsReporter.reportLocationSelected("", "", "", "", 1, 0);
        }
    }

    /**
     * The adapter is created once and afterwards only has its data reference replaced; the data
     * listener is notified even when there is no list view.
     */
    public void setAdapterLocationData(ArrayList<LocationItem> locationData) {
        if (listView != null) {
            if( adapter == null ){
                adapter = new LocationAdapter(getContext(), locationData);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else {
                adapter.locationData = locationData;
                adapter.notifyDataSetChanged();
            }

            //UI逻辑
            if (adapter.getCount() >= maxItemCount) {
                listView.updateState(ALHListView.State.NO_MORE_DATA);
            } else {
                listView.updateState(ALHListView.State.IDEL);
            }
        }
        if(onNotifyAdapterDataListener != null){
            onNotifyAdapterDataListener.onDataChanged(locationData);
        }

    }

    /**
     * Returns true for unknown message codes and false for the three codes handled here.
     */
    @Override
    public boolean handleMessage(int i, Params message2, Params message3) {
        boolean bool = true;
        switch (i) {
            default:
                return bool;
            // Code 111 restarts from page 1 with the loading view, code 112 is passed to the
            // parent listener, and code 19 requests the current page again without touching
            // pageIndex or the shown view.
            case 111:
                pageIndex = 1;
                showStatus(SEARCHSTATUS.LOADING);
                requestLocations();
                break;
            case 112:
                if (parentProcessor != null) {
                    parentProcessor.handleMessage(112, null, null);
                }
                break;
            case 19:
                requestLocations();
        }
        return false;
    }

    /**
     * Each case hides the other four views and shows one, so exactly one of the five views is
     * visible after any call.
     */
    public void showStatus(SEARCHSTATUS status) {
        switch (status){
            case SUCCESS:
                retryView.setVisibility(GONE);
                permissionView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                listView.setVisibility(VISIBLE);
                break;
            case EMPTY:
                retryView.setVisibility(GONE);
                permissionView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                listView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                break;
            case RETRY:
                listView.setVisibility(GONE);
                permissionView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                retryView.setVisibility(VISIBLE);
                break;
            case LOADING:
                listView.setVisibility(GONE);
                permissionView.setVisibility(GONE);
                retryView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                break;
            case PERMISSION:
                listView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                retryView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                permissionView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Receives the chosen item, which may be null, together with the callback flag given to
     * selectLocation.
     */
    public interface OnSelectItemListener {
        void onItemSelected(LocationItem selectedItem, boolean callback);
    }

    /**
     * Receives the list just handed to the adapter, which is the nearby list or the search list
     * itself.
     */
    public interface OnAdapterDataListener {
        void onDataChanged(ArrayList<LocationItem> locationData);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnSelectItemtListener(OnSelectItemListener listener) {
        onSelectItemListener = listener;
    }

    public void setOnNotifyAdapterDataListener(OnAdapterDataListener listener) {
        onNotifyAdapterDataListener = listener;
    }

    /**
     * Empty SearchCallback so that anonymous callbacks only need to override onResult.
     */
    public static class SearchCallbackAdapter implements SearchCallback
    {
      public void onResult(String searchinfo)
      {
      }
    }

}
