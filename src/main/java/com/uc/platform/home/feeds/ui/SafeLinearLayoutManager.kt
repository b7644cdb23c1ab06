/*
 * A LinearLayoutManager whose onLayoutChildren catches any Exception from the layout pass and
 * prints its stack trace instead of rethrowing; the no-argument constructor passes a null context.
 */
package com.uc.platform.home.feeds.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SafeLinearLayoutManager : LinearLayoutManager {
    constructor() : super(null) {}
    constructor(context: Context?) : super(context) {}

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
