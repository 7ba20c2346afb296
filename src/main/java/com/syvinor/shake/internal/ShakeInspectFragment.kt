/*
 * Shows the inspect screen for the report held in the shared report form view model. onViewCreated
 * sets up the toolbar and the list, then fetches that report, falling back to a fresh ShakeReport
 * when none is available. It builds a fragment-scoped ShakeInspectViewModel from the report and
 * observes its LiveData with the view lifecycle. UI-state changes are submitted to the adapter.
 * The activity-history, metadata and crash events trigger navigator calls, and the badge event
 * toggles the toolbar badge.
 */
package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

class ShakeInspectFragment : BaseFragment(R.layout.shake_sdk_inspect_fragment) {
    /**
     * May be null, in which case no report form view model is fetched and the fallback report is
     * used.
     */
    private val viewModelStore = ServiceLocator.viewModelStore()

    private var viewModel: ShakeInspectViewModel? = null
    private var currentReport: ReportFormViewModel? = null

    private var toolbarDecoration: ToolbarDecoration? = null

    private val adapter = ShakeInspectAdapter()

    /**
     * The emitted value is not read; any emission closes the navigator.
     */
    @Suppress("UNUSED_PARAMETER")
    fun navigateToActivityHistory(value: Boolean) {
        navigator()?.close()
    }

    fun navigateToMetadata(items: ArrayList<ListItem>) {
        navigator()?.showList(R.string.shake_sdk_inspect_ticket_metadata_button, items)
    }

    fun navigateToCrash(options: ArrayList<ListItem>) {
        navigator()?.showList(R.string.shake_sdk_activity_history_detail_crash, options)
    }

    fun updateUI(settings: SettingsChange) {
        adapter.submitList(settings.items())
    }

    fun showUnreadBadge(shouldShowUnreadBadge: Boolean) {
        val rootView = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)

        val unreadBadge = rootView?.findViewById<ImageView>(R.id.shake_sdk_toolbar_badge)

        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        if (shouldShowUnreadBadge) {
            unreadBadge?.visibility = View.VISIBLE
        } else {
            unreadBadge?.visibility = View.GONE
        }
    }

    private fun setUpRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)

        val recyclerView = view?.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)

        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter

        // toolbarDecoration is only set by setUpToolbar, so the decoration is added only if that
        // ran first.
        toolbarDecoration?.let { recyclerView?.addItemDecoration(it) }
    }

    private fun setUpToolbar() {
        val rootView = view?.findViewById<FrameLayout>(R.id.shake_sdk_toolbar_root)
        val toolbar = rootView?.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)

        toolbar?.navigationIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.shake_sdk_ic_back) }
        toolbar?.setNavigationOnClickListener { navigateBack() }
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            close()
            true
        }

        val toolbarTitle = rootView?.findViewById<TextView>(R.id.shake_sdk_toolbar_title)
        toolbarTitle?.text = context?.getString(R.string.shake_sdk_inspect_ticket_title)
        toolbarDecoration = ToolbarDecoration(toolbarTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the host activity in onCreate, before this fragment's view exists.
        ShakeBackNavigation.register(requireActivity())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is set up first because it creates the decoration that setUpRecyclerView
        // attaches to the list.
        setUpToolbar()
        setUpRecyclerView()

        // ViewModelProvider.get returns the existing ReportFormViewModel in the store if there is
        // one, so the factory's empty ShakeReport only applies when none was created yet.
        currentReport = viewModelStore?.let { ViewModelProvider(it, ReportFactories.reportForm(ShakeReport())).get(ReportFormViewModel::class.java) }

        val report = currentReport?.report ?: ShakeReport()

        val factory = ReportFactories.inspect(report)

        // Scoped to this fragment's own store, unlike the report form view model, which comes from
        // the shared store.
        viewModel = ViewModelProvider(this, factory).get(ShakeInspectViewModel::class.java)

        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // not duplicated when the view is recreated.
        viewModel?.uiState?.observe(viewLifecycleOwner, Observer(::updateUI))

        viewModel?.activityHistory?.observe(viewLifecycleOwner, Observer(::navigateToActivityHistory))

        viewModel?.metadata?.observe(viewLifecycleOwner, Observer(::navigateToMetadata))

        viewModel?.crashDetail?.observe(viewLifecycleOwner, Observer(::navigateToCrash))

        viewModel?.unreadBadge?.observe(viewLifecycleOwner, Observer(::showUnreadBadge))
    }
}
