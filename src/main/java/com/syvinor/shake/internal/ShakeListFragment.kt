/*
 * A list screen whose title and rows must be assigned through titleRes and items before the view
 * is created. onViewCreated reads both once, so later changes to them do not show. The toolbar's
 * back icon calls navigateBack and its close item calls close, both from BaseFragment.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R

/**
 * The navigator's list screen: a title and rows of components.
 */
internal class ShakeListFragment : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    /**
     * 0 means no title, and the toolbar then shows empty text.
     */
    var titleRes = 0
    var items = listOf<ChatItem>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.shake_sdk_toolbar_title).text = if (titleRes != 0) getString(titleRes) else ""
        view.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar).apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.shake_sdk_ic_back)
            setNavigationOnClickListener { navigateBack() }
            // Returning true marks the menu click as handled.
            menu.findItem(R.id.shake_sdk_action_close).setOnMenuItemClickListener {
                close()
                true
            }
        }
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui).apply {
            layoutManager = LinearLayoutManager(context)
            // A new adapter is made on each view creation and filled with the current items.
            adapter = ComponentAdapter().also { it.submitList(items) }
        }
    }
}
