package com.syvinor.shake.internal

/** The settings screen's own switches and text, and the rows it last showed. */
internal class PreferenceWriter {
    var flagOne = false
        private set
    var flagTwo = false
        private set
    var flagThree = false
        private set
    var text = ""
        private set
    var settingsChange: SettingsChange? = null
        private set

    fun setFlagOne(value: Boolean) { flagOne = value }

    fun setFlagTwo(value: Boolean) { flagTwo = value }

    fun setFlagThree(value: Boolean) { flagThree = value }

    fun setText(value: String) { text = value }

    fun onSettingsChanged(change: SettingsChange) { settingsChange = change }
}
