// Stand-in for Sentry Android's cached-envelope integration; a holds its options.
package io.sentry.android.core

import io.sentry.SentryOptions

class l_2(val a: SentryOptions)
