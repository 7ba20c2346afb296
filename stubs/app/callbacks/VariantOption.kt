// The camera variant value (variant.VariantValue) under the name this package uses.
package app.callbacks

typealias VariantOption = variant.VariantValue
