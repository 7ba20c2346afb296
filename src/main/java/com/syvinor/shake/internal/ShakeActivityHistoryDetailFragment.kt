package com.syvinor.shake.internal

/** One activity history entry: its rows and the detail log file to share. */
internal class ShakeActivityHistoryDetailFragment : ShakeListScreen()
