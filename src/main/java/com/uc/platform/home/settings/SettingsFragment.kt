/*
 * Shows a developer settings screen that lists toolbox cases in a RecyclerView through
 * CaseAdapter. Pressing the check button first calls onRetry to turn on the status display. It
 * then rebuilds the presenter's nine-item list and hands it back through setItems, which submits
 * it to the adapter. Clicking a row returns its CaseItem here through OnCaseClickListener, and its
 * pageUrl is opened through the page router service.
 */
package com.uc.platform.home.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.uc.platform.framework.base.BaseFragment
import com.uc.platform.home.R
import com.uc.platform.home.databinding.FragmentSettingBinding
import com.uc.platform.home.databinding.FragmentSettingBindingImpl
import com.uc.platform.home.settings.adapter.CaseAdapter
import com.uc.platform.home.settings.adapter.OnCaseClickListener
import com.uc.platform.home.settings.model.CaseItem
import com.uc.platform.service.module.locator.ServiceLocator
import com.uc.platform.service.module.route.IPageRouter
import com.uc.platform.toolbox.ToolboxActivity

@Route(path = "/dev/setting")
class SettingsFragment : BaseFragment<SettingsPresenter>(),
    SettingsContract.View,
    OnCaseClickListener {

    private lateinit var binding: FragmentSettingBinding
    private lateinit var adapter: CaseAdapter

    /**
     * Names ToolboxActivity as the host class reported to BaseFragment.
     */
    override fun getHostClass(): Class<*> = ToolboxActivity::class.java

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Builds the binding directly from a layout inflated unattached, using the default binding
        // component; onRetry relies on binding being set here.
        binding = FragmentSettingBindingImpl(
            DataBindingUtil.getDefaultComponent(),
            inflater.inflate(R.layout.fragment_setting, container, false)
        );
        adapter = CaseAdapter(this)
        binding.apply {
            checkButton.setOnClickListener {
                presenter.view.onRetry()
                // The list is built anew on each press, so the status values match the presenter
                // checks at that moment.
                presenter.items = mutableListOf<CaseItem>().apply {
                    add(CaseItem(1, "调试信息", 0, "/toolbox/debugInfo"))
                    add(
                        CaseItem(
                            2,
                            "无线保镖",
                            if (SettingsPresenter.isSecurityGuardOn()) {
                                1
                            } else {
                                2
                            },
                            "/toolbox/securityGuard"
                        )
                    )
                    // Status 3 gives a yellow dot, while rows with status 0, such as items 1 and
                    // 9, get no dot.
                    add(CaseItem(3, "CMS&ABTest", 3, "/toolbox/cms"))
                    add(CaseItem(4, "Upgrade", 3, "/toolbox/upgrade"))
                    add(CaseItem(5, "账号", 3, "/toolbox/account"))
                    add(CaseItem(6, "布网反写信息", 3, "/toolbox/channel"))
                    add(CaseItem(7, "Deployment", 3, "/toolbox/deploy"))
                    add(
                        CaseItem(
                            8,
                            "RMB",
                            if (!SettingsPresenter.isChannelOpened()) {
                                2
                            } else {
                                1
                            },
                            "/toolbox/rmb"
                        )
                    )
                    add(CaseItem(9, "开发设置", 0, "/toolbox/developerSettings"))
                }
                (presenter.view as SettingsContract.View).setItems(presenter.items)
            }
            logButton.setOnClickListener {
                presenter.environment.navigate("/toolbox/serviceLog", null, null)
            }
            caseList.adapter = adapter
        }
        return binding.root
    }

    override fun setItems(items: List<CaseItem>?) {
        adapter.submitList(items)
    }

    override fun onRetry() {
        binding.setShowStatus(true)
    }

    /**
     * Does nothing for a null item, and no page opens if the router service lookup returns null.
     */
    override fun onCaseClick(item: CaseItem?) {
        item?.pageUrl?.also {
            ServiceLocator.getInstance().getService(IPageRouter::class.java)?.openPageByUrl(
                it,
                null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
