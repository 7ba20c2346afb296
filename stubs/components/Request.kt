// Stands in for Firebase's component container handed to a factory.
package components

class Request
