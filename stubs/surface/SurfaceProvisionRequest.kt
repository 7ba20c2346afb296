// Stands in for a CameraX surface request.
package surface

class SurfaceProvisionRequest {
    var serviced = false
    var declined = false

    fun isServiced() = serviced

    fun willNotProvide() {
        declined = true
        serviced = true
    }
}
