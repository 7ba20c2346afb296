// Stands in for a camera option value chosen by code: variant.VariantValue under this package's name.
package app.callbacks

typealias VariantOption = variant.VariantValue
