// Stand-in for a media loader's fixed retry decisions.
package loader

import retry.RetryAction

object LoadOutcomes {
    val DONT_RETRY = RetryAction(false)
}
