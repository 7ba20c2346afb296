// Stand-in for an activity result callback.
package result

interface OutcomeCallback {
    fun handleBillingResult(activityResult: Any?)
}
