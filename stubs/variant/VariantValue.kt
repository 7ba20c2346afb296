// Stand-in for a camera variant value chosen by code.
package variant

class VariantValue(val code: Int)
