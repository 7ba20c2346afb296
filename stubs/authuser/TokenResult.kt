// Stands in for Firebase Auth's ID token result.
package authuser

class TokenResult(val token: String?)
