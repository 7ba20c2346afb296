// Stands in for Firebase's Component: one registered service of type T.
package com.google.firebase.components

class Component<T>
