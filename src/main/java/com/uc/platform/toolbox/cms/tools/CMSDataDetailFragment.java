/*
 * Lists the CMS data item details held by the CMS helper service, and opens a dialog with an
 * item's raw data when its row is tapped. createView builds the view, the adapter and the click
 * listener synchronously. The list is then fetched on a background thread, and the result is
 * posted back to replace the adapter's items. The page is reached through the router path on the
 * class and reports ToolboxActivity as its host.
 */
package com.uc.platform.toolbox.cms.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.service.module.cms.ICMSHelper;
import com.uc.platform.service.module.locator.ServiceLocator;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.databinding.FragmentCmsdataDetailBinding;
import com.uc.sdk.cms.model.bean.CMSDataItemDetail;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

@Route(path = "/toolbox/cmsDataDetail")
public class CMSDataDetailFragment extends BaseFragment {

    private FragmentCmsdataDetailBinding binding;
    CMSDataAdapter adapter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cmsdata_detail, container, false);

        // Fixed size tells RecyclerView that adapter changes do not resize the RecyclerView
        // itself, which spares it layout passes.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter = new CMSDataAdapter();
        adapter.listener = new CMSDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes the same items list the adapter binds from, so it
                // matches the row shown.
                CMSDataItemDetail itemDetail = adapter.items.get(position);
                DetailDialog dialog = new DetailDialog(getContext());
                dialog.detailText.setText(itemDetail.data);
                dialog.show();
            }
        };
        binding.recyclerView.setAdapter(adapter);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The service lookup may return null, in which case nothing is posted and the list
                // stays empty.
                ICMSHelper cmsHelper = ServiceLocator.getInstance().getService(ICMSHelper.class);
                if (cmsHelper != null) {
                    List<CMSDataItemDetail> list = cmsHelper.getCMSDataItemDetailList();
                    // The list is cleared before adding so that reopening the page does not show
                    // items twice.
                    // The list is handed to the adapter on the main thread, which owns the views.
                    BackgroundExecutor.post(2, () -> {
                        adapter.items.clear();
                        adapter.items.addAll(list);
                        // notifyDataSetChanged is needed because items was changed in place, and
                        // without it the rows would not refresh.
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        });

        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }
}
