/*
 * Hosts the debug info list. createView inflates the panel and attaches a DebugInfoAdapter with
 * this fragment as its click listener. The presenter then pushes items through setItems. Tapping
 * an item copies its description to the clipboard and shows a short toast.
 */
package com.uc.platform.toolbox.debug

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity
import com.uc.platform.toolbox.debug.DebugInfoViewContract.DebugInfoPageView
import com.uc.platform.toolbox.databinding.RecyclerPanelBinding

@Route(path = "/toolbox/debugInfo")
class DebugInfoFragment : BaseFragment<DebugInfoPresenter>(), DebugInfoPageView,
    OnItemClickListener {

    private lateinit var binding: RecyclerPanelBinding
    private lateinit var adapter: DebugInfoAdapter

    override fun getHostClass(): Class<*> = ToolboxActivity::class.java

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate<RecyclerPanelBinding>(
            inflater, R.layout.fragment_debug_info, container, false)
        adapter = DebugInfoAdapter(this)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setItems(caseItems: List<DebugItem>?) {
        // Requires createView to have run first, since adapter is lateinit; a null list empties
        // the adapter.
        adapter!!.submitList(caseItems)
    }

    override fun onItemClick(item: DebugItem?) {
        // Needs the fragment to be attached; the toast text tells the user the copy happened.
        val clipboard = context!!.getSystemService(
                Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = item?.description
        Toast.makeText(context, "已拷贝到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
