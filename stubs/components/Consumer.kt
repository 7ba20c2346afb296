// Stands in for a Firebase deferred-provider handler.
package components

import providers.ValueHolder

interface Consumer {
    fun handle(provider: ValueHolder?)
}
