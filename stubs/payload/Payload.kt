// Stands in for a library's opaque payload.
package payload

class Payload
