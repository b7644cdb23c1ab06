/*
 * Routed as "/toolbox/scanner" and hosted by ToolboxActivity. It inflates fragment_scanner through
 * data binding and hands the presenter to the layout, so bindings declared there can call into it.
 */
package com.uc.platform.toolbox.scanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.ScannerBinding;

@Route(path = "/toolbox/scanner")
public class ScannerFragment extends BaseFragment<ScannerPresenter> implements ScannerContract.View {

    private ScannerBinding binding;

    @Override
    public final Class getHostClass() {
        return ToolboxActivity.class;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because the returned root is attached by the fragment's container,
        // not by the inflater.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_scanner, viewGroup, false);
        // The presenter must be bound before the root is returned, so bindings see it from the
        // first draw.
        this.binding.setPresenter(this.getPresenter());
        return this.binding.getRoot();
    }
}
