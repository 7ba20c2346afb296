// Stands in for Firebase's component registrar processor.
package callbacks

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

interface ComponentProvider {
    fun collectComponents(registrar: ComponentRegistrar?): List<Component<*>>
}
