// Stands in for CameraX's ResolutionSelector; a is its resolution filter.
package androidx.camera.core.resolutionselector

open class ResolutionSelector(open val a: Any?)
