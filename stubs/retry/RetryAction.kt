// Stand-in for a media loader's retry decision.
package retry

class RetryAction(val retry: Boolean)
