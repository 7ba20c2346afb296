// Stands in for a handler that puts a map entry into its owner.
package handlers

import media.EntryOwner

class EntryHandler {
    fun handleEntry(owner: EntryOwner?, entry: Map.Entry<*, *>?) {
        owner!!.entries[entry!!.key] = entry.value
    }
}
