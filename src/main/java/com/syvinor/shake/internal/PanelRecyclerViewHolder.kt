/*
 * Shows a PanelComponent's items as a nested vertical list inside a rounded, themed card.
 * Elevation and background come from themeLoader() once, when the holder is built. The component
 * must be assigned before bind(), since it is lateinit. Each bind attaches a new PanelItemsAdapter
 * to the list.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal class PanelRecyclerViewHolder(itemView: View) :
    BaseViewHolder(itemView) {

    lateinit var component: PanelComponent

    private val recyclerView =
        itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler)
    /**
     * Vertical by default and reused across binds of this holder.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context)


    /**
     * Theme values are read once per holder, at construction.
     */
    init {
        // Adjust elevation
        recyclerView?.elevation = themeLoader()?.elevation ?: 0F

        // Adjust background
        recyclerView?.background = createBackground()
    }

    override fun bind() {
        // A new adapter is created on every bind rather than updating the old one.
        val adapter = PanelItemsAdapter()
        adapter.setItems(component.items())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With nested scrolling off, the inner list scrolls with the outer list rather than on its
        // own.
        recyclerView.isNestedScrollingEnabled = false
        // Clips the items to the rounded outline of the background set in init.
        recyclerView.clipToOutline = true
    }

    private fun createBackground(): Drawable {
        val result = GradientDrawable()
        val loader: ShakeThemeLoader? = themeLoader()
        // Without a theme the color is transparent.
        result.setColor(loader?.secondaryBackgroundColor ?: Color.TRANSPARENT)
        // Without a theme the radius is 0, giving square corners.
        result.cornerRadius = themeLoader()?.borderRadius ?: 0F
        return result
    }
}
