// Stand-in for socket.io's packet callback interface (no member is overridden).
package socket

interface PacketCallback
