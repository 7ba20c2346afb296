// Stands in for a Sentry-internal callback holder; c is the call it delivers for.
package io.sentry

class g1_2(@JvmField val c: Any?)
