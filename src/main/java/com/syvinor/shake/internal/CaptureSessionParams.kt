package com.syvinor.shake.internal

import android.os.Handler

/** Capture session parameters for releases before API 28: the handler callbacks run on. */
class CaptureSessionParams(val handler: Handler)
