package com.syvinor.shake.internal

import android.os.Handler

/** Capture session parameters for releases before API 28: the handler callbacks run on. */
class Q_2(val a: Handler)
