/*
 * Starts server.py with python3 on the shared PORT, logs its output to a file, and waits until it
 * reports "listening on". restart stops the process and starts it again on the same port. The port
 * is chosen and published once per JVM.
 */
package ru.velbelix.lk

import java.io.Closeable
import java.io.File
import java.net.ServerSocket

/**
 * Runs the server stand-in (stubs/server) on this machine, on [PORT], where the "lk.server"
 * setting points the app's hosts. The app reads the setting when it is created, so a test class
 * calls [PORT] in its @BeforeClass.
 */
class StubServer(private vararg val args: String) : Closeable {

    companion object {
        val PORT: Int by lazy {
            // ServerSocket(0) takes a free port from the system and closes at once, so python can
            // bind it. Being lazy, both the choice and the property are made once.
            ServerSocket(0).use { it.localPort }.also { System.setProperty("lk.server", "http://127.0.0.1:$it") }
        }
    }

    /**
     * Every instance uses the same port, so restart and later servers come up where the app
     * already points.
     */
    private val port = PORT
    private var process: Process? = null

    init {
        start()
    }

    private fun start() {
        // Uses the working directory when it holds stubs, and otherwise its parent, so both the
        // project root and a module directory work.
        val root = File(System.getProperty("user.dir")).let { if (File(it, "stubs").isDirectory) it else it.parentFile }
        // nanoTime keeps the logs of separate starts apart.
        val log = File(root, "app/target/stub-server-${System.nanoTime()}.log")
        log.parentFile.mkdirs()
        process = ProcessBuilder(listOf("python3", File(root, "stubs/server/server.py").path, "--port", "$port") + args)
            .redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Polls the log every 50 ms for up to 10 s. An exited process fails at once, with the
            // log in the message.
            if (log.readText().contains("listening on")) return
            check(process!!.isAlive) { "server stand-in stopped: " + log.readText() }
            Thread.sleep(50)
        }
        error("server stand-in did not start: " + log.readText())
    }

    fun restart() {
        close()
        start()
    }

    /**
     * waitFor after destroy makes sure the process has ended before restart binds the port again.
     */
    override fun close() {
        process?.destroy()
        process?.waitFor()
    }
}
