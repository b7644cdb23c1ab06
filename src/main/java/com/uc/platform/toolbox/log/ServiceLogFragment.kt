/*
 * Hosts the service log list. createView inflates the layout and attaches a LogAdapter, and after
 * that the presenter pushes lines through setLogLines. Each call replaces the whole list, and the
 * adapter diffs it against the previous one.
 */
package com.uc.platform.toolbox.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity
import com.uc.platform.toolbox.log.ServiceLogViewContract.ServiceLogView
import com.uc.platform.toolbox.databinding.RecyclerBinding

/**
 * Registered under this path so the fragment can be opened by route.
 */
@Route(path = "/toolbox/serviceLog")
class ServiceLogFragment : BaseFragment<ServiceLogPresenter>(), ServiceLogView {

    private lateinit var binding: RecyclerBinding
    private lateinit var adapter: LogAdapter

    override fun getHostClass(): Class<*> = ToolboxActivity::class.java

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate<RecyclerBinding>(
                inflater, R.layout.fragment_service_log, container, false)
        adapter = LogAdapter()
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setLogLines(lines: List<String>?) {
        // Only valid after createView, since adapter is lateinit; passing null clears the list.
        adapter!!.submitList(lines)
    }

}
