package com.syvinor.shake.internal

internal class ForwardingTextCallback(
    private val viewModel: ReportFormViewModel,
    private val field: FormSink,
    private val index: Int
) : Function1<Any?, Unit> {
    /**
     * The argument must be a String for indices 0 to 2 and a Boolean for any other index, or the
     * cast throws.
     */
    override fun invoke(arg: Any?) {
        // Several callbacks share this class; the index selects which one this instance is
        when (index) {
            0 -> viewModel.onTextChanged(field, arg as String)
            1 -> viewModel.onTextChanged(field, arg as String)
            2 -> viewModel.onTextChanged(field, arg as String)
            else -> viewModel.onCheckedChanged(field, arg as Boolean)
        }
    }
}
