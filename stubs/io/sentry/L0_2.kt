// Stand-in for Sentry's fire-and-forget sender of the envelopes cached in a directory.
package io.sentry

import java.io.File

class L0_2(val logger: ILogger, dirPath: String, val sender: EnvelopeSender, val dir: File)
