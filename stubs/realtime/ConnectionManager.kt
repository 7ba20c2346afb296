// Stand-in for socket.io's connection manager: its engine, its packet buffer and the packets sent.
package realtime

import protocol.OutgoingPacket
import transport.EngineTransport

class ConnectionManager {
    val engine = EngineTransport()
    var encoding = false
    val packetBuffer = mutableListOf<Any?>()
    val sent = mutableListOf<OutgoingPacket>()

    fun sendPacket(packet: OutgoingPacket) {
        sent.add(packet)
    }
}
