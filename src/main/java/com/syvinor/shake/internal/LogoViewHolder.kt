package com.syvinor.shake.internal

import android.view.View

/**
 * The logo row is fixed in its layout, so binding sets nothing.
 */
internal class LogoViewHolder(itemView: View) : BaseViewHolder(itemView) {
    lateinit var component: LogoComponent

    override fun bind() {}
}
