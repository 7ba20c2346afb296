/*
 * Implemented to receive onShakeDismiss, the interface's one method.
 */
package com.syvinor.shake.report

interface ShakeDismissListener {
    fun onShakeDismiss()
}
