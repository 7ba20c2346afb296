// Stand-in for a socket.io packet waiting to be sent.
package protocol

class OutgoingPacket(val data: Any?)
