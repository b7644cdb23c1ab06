/*
 * Callback through which CaseAdapter passes a clicked row's item, which may be null.
 */
package com.uc.platform.home.settings.adapter

import com.uc.platform.home.settings.model.CaseItem

interface OnCaseClickListener {

    fun onCaseClick(item: CaseItem?)
}
