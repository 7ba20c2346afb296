// Stands in for a gate choosing between two runnables.
package gates

class RunnableGate(var open: Boolean)
