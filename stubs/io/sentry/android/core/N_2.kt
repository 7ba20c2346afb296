// Stand-in for a merged runnable: the same one as runnables.DispatchRunnable (kind 5 writes a binary message).
package io.sentry.android.core

typealias N_2 = runnables.DispatchRunnable
