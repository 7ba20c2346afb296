/*
 * Base list row: subclasses fill their views in bind, and themeLoader looks up the shared loader,
 * which may be null.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind()

    fun themeLoader(): ShakeThemeLoader? = ServiceLocator.getThemeLoader()
}
