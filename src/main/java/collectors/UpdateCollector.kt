package collectors

import com.syvinor.shake.internal.ConfigStore
import com.syvinor.shake.internal.UpdateRepository
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each value into its receiver: 3 a ticket into a ConfigStore, any other index a set of
 * unread ticket ids into an UpdateRepository.
 */
internal class UpdateCollector(
    private val receiver: Any,
    private val index: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (index) {
            3 -> (receiver as ConfigStore).onTicket(value as Ticket)
            else -> (receiver as UpdateRepository).onUpdate(value as Set<String>)
        }
    }
}
