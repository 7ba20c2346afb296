/*
 * Log severities, in declared order from DEBUG to ERROR.
 */
package com.syvinor.shake

enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
