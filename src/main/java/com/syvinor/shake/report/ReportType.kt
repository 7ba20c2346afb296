/*
 * The report kinds; in this code only CRASH adds a crash row when inspecting.
 */
package com.syvinor.shake.report

enum class ReportType {
    BUG,
    NON_FATAL,
    CRASH
}
