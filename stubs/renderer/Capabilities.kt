// Stand-in for a media renderer's capability flags: the supports combined into one int.
package renderer

object Capabilities {
    fun create(format: Int, adaptive: Int, tunneling: Int, hardware: Int): Int =
        format or adaptive or tunneling or hardware
}
