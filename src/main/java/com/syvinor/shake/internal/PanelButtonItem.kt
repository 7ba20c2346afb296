/*
 * Holds a panel button's title, optional text, subtitle and icon, each given as a literal or a
 * resource id, plus its click action; getter functions expose each field.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

/**
 * One button of a panel. Literal text and drawable win over their resources.
 */
internal class PanelButtonItem(
    private val title: String,
    private val text: String? = null,
    private val textRes: Int? = null,
    private val subtitle: String? = null,
    private val subtitleRes: Int? = null,
    private val iconRes: Int? = null,
    private val iconDrawable: Drawable? = null,
    private val onClick: () -> Unit = {},
) {
    fun title() = title
    fun text() = text
    fun textRes() = textRes
    fun subtitle() = subtitle
    fun subtitleRes() = subtitleRes
    fun iconRes() = iconRes
    fun iconDrawable() = iconDrawable
    // Runs the action; the default does nothing.
    fun onClick() = onClick.invoke()
}
