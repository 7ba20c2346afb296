// Stand-in for a Flutter engine text-editing interface (no member is overridden).
package io.flutter.plugin.editing

interface a_2
