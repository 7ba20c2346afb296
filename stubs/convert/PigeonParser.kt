// Stands in for the Flutter auth plugin's conversion to channel messages.
package convert

import authuser.TokenResult

object PigeonParser {
    fun parseTokenResult(result: TokenResult): Any? = mapOf("token" to result.token)
}
