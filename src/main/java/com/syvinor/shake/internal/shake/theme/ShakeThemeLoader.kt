package com.syvinor.shake.internal.shake.theme

import android.content.res.Resources

private val density = Resources.getSystem().displayMetrics.density

/**
 * Colours and shape of the SDK screens. Radius and elevation are in pixels.
 */
class ShakeThemeLoader(
    val accentColor: Int = 0xFF4F5BD5.toInt(),
    val accentTextColor: Int = 0xFFFFFFFF.toInt(),
    val secondaryBackgroundColor: Int = 0xFFEEEFF3.toInt(),
    val borderRadius: Float = 16 * density,
    val elevation: Float = 2 * density,
)
