/*
 * Subclasses push state in through onSettingsChanged, onLoadingChanged and onFileChanged. The rows
 * go to one adapter held for the fragment's whole life. The file can be read from outside but set
 * only here.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import java.io.File

/** A list of components with a loading spinner and a log file to share; the activity history screens build on it. */
internal abstract class ShakeListScreen : BaseFragment(R.layout.shake_sdk_list_screen) {
    private val adapter = ComponentAdapter()
    var file: File? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui).apply {
            layoutManager = LinearLayoutManager(context)
            // The same adapter instance is reattached each time the view is recreated.
            adapter = this@ShakeListScreen.adapter
        }
    }

    fun onSettingsChanged(change: SettingsChange) {
        adapter.submitList(change.items())
    }

    fun onLoadingChanged(loading: Boolean) {
        // When there is no view, the safe calls make this do nothing.
        view?.findViewById<View>(R.id.shake_sdk_progress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun onFileChanged(file: File) {
        this.file = file
    }
}
