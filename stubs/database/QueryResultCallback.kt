// Stand-in for the database plugin's result callback.
package database

import java.io.Serializable
import java.util.HashMap

interface QueryResultCallback {
    fun sendSerializable(data: Serializable?)
    fun sendSqliteError(message: String?, params: HashMap<*, *>?)
}
