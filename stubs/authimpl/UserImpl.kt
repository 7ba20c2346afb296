// Stands in for a Firebase Auth user.
package authimpl

class UserImpl(val appName: String, val token: String?)
