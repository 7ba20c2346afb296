// Stands in for a small-footprint map.
package maps

class CompactMap(capacity: Int) : HashMap<Any?, Any?>(capacity)
