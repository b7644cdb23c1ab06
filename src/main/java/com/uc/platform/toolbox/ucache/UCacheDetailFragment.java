/*
 * Debug screen that lists the bundles returned by BundleManager.queryAllBundles. createView
 * inflates the layout, sets up the RecyclerView with a vertical linear layout and divider lines,
 * and attaches an empty BundleAdapter before starting the query. When the callback delivers the
 * bundles, the adapter's list is refilled and the view is refreshed. The route
 * /toolbox/ucacheDetail points to the fragment, and ToolboxActivity hosts it.
 */
package com.uc.platform.toolbox.ucache;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.CacheListBinding;
import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleListCallback;
import com.uc.ucache.bundlemanager.BundleManager;

import java.util.List;

@Route(path = "/toolbox/ucacheDetail")
public class UCacheDetailFragment extends BaseFragment {

    private CacheListBinding binding;
    BundleAdapter adapter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ucache_detail, container, false);
        // The adapter's contents do not change the RecyclerView's own size, so layout can skip
        // remeasuring it when items change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(itemDecoration);

        adapter = new BundleAdapter();
        binding.recyclerView.setAdapter(adapter);

        // The adapter is attached before the query, so the list shows empty until this callback
        // fills it.
        BundleManager.getInstance().queryAllBundles(new BundleListCallback() {
            @Override
            public final void onBundleListLoaded(List<BundleInfo> bundleInfo) {
                // Clearing and then adding keeps the same list object the adapter reads. A null
                // bundleInfo would make addAll throw.
                adapter.items.clear();
                adapter.items.addAll(bundleInfo);
                adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
        return binding.getRoot();
    }

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }

}
