// Stands in for Firebase's ComponentRegistrar: a source of components.
package com.google.firebase.components

interface ComponentRegistrar {
    fun getComponents(): List<Component<*>>
}
