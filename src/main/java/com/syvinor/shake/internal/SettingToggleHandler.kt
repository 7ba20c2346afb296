/*
 * Turns an untyped one-argument callback into a call on a setter chosen by id: the constructor
 * pairs an id with a target object, and invoke casts both the target and the input to the types
 * that setter expects, returning its result. Ids 0–3 expect a PreferenceWriter, 4–17 a
 * SettingsPreferences, 18 a ShakeViewModel and 19–22 a ReportFormViewModel; a mismatched pair
 * fails with ClassCastException only when invoked.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Attachment

internal class SettingToggleHandler(
    private val id: Int,
    private val actions: Any,
) : Function1<Any?, Any?> {

    /**
     * Numeric inputs go through Number, so for id 17 an Int 5 becomes 5L and for ids 19–22 a Long
     * 3L becomes 3; ids outside 0–22, negatives included, ignore actions and pass the input,
     * possibly null, to StringUtils.sanitize.
     */
    @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override operator fun invoke(input: Any?): Any? = when (id) {
        0 -> (actions as PreferenceWriter).setFlagOne(input as Boolean)
        1 -> (actions as PreferenceWriter).setText(input as String)
        2 -> (actions as PreferenceWriter).setFlagTwo(input as Boolean)
        3 -> (actions as PreferenceWriter).setFlagThree(input as Boolean)
        4 -> (actions as SettingsPreferences).setOptionA(input as Boolean)
        5 -> (actions as SettingsPreferences).setOptionB(input as Boolean)
        6 -> (actions as SettingsPreferences).setOptionC(input as Boolean)
        7 -> (actions as SettingsPreferences).setOptionD(input as Boolean)
        8 -> (actions as SettingsPreferences).setOptionE(input as Boolean)
        9 -> (actions as SettingsPreferences).setSettingsChange(input as SettingsChange)
        10 -> (actions as SettingsPreferences).setOptionF(input as Boolean)
        11 -> (actions as SettingsPreferences).setAttachment(input as Attachment)
        12 -> (actions as SettingsPreferences).addAttachment(input as Attachment)
        13 -> (actions as SettingsPreferences).removeAttachment(input as Attachment)
        14 -> (actions as SettingsPreferences).setReportField(input as ReportField)
        15 -> (actions as SettingsPreferences).setOptionG(input as Boolean)
        16 -> (actions as SettingsPreferences).setOptionH(input as Boolean)
        17 -> (actions as SettingsPreferences).setTimestamp((input as Number).toLong())
        18 -> (actions as ShakeViewModel).setFilter(input as String)
        19 -> (actions as ReportFormViewModel).setStep((input as Number).toInt())
        20 -> (actions as ReportFormViewModel).setSelection((input as Number).toInt())
        21 -> (actions as ReportFormViewModel).setTab((input as Number).toInt())
        22 -> (actions as ReportFormViewModel).setCount((input as Number).toInt())
        else -> StringUtils.sanitize(input as CharSequence?)
    }
}
