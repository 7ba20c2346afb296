// Stand-in for a camera option value chosen by code.
package app.callbacks

class VariantOption(val code: Int)
