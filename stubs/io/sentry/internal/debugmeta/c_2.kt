// Stands in for a Sentry-internal holder of one value.
package io.sentry.internal.debugmeta

class c_2(@JvmField val b: Any?)
