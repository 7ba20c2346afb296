// Stand-in for a media loadable that parses its data into a result.
package loader

class ResultLoadable(val dataType: Int, var result: Any? = null) : Loadable
