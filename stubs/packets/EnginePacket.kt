// Stand-in for an engine.io packet.
package packets

class EnginePacket(val type: String, val data: Any? = null)
