// Stands in for Firebase's ComponentFactory.
package executors

import components.Request

interface ExecutorProvider {
    fun create(request: Request?): Any
}
