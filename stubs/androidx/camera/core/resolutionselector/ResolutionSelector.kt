// Stands in for CameraX's ResolutionSelector and its resolution filter.
package androidx.camera.core.resolutionselector

open class ResolutionSelector(open val resolutionFilter: Any?)
