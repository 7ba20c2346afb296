// Stand-in for socket.io's event thread: runs each task at once.
package eventqueue

object EventQueue {
    fun post(task: Runnable) {
        task.run()
    }
}
