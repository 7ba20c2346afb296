package com.syvinor.shake.form

/**
 * The report form the user fills in.
 */
class ShakeForm
