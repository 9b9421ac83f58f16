package ru.velbelix.lk

import java.io.Closeable
import java.io.File

/**
 * Runs the server stand-in (stubs/server) on this machine and points the app's hosts at it
 * through the "lk.server" setting. A port of 0 picks a free one; [restart] reuses it.
 */
class StubServer(private vararg val args: String, port: Int = 0) : Closeable {

    var port: Int = port
        private set
    private var process: Process? = null

    init {
        start()
    }

    private fun start() {
        val root = File(System.getProperty("user.dir")).let { if (File(it, "stubs").isDirectory) it else it.parentFile }
        val log = File(root, "app/target/stub-server-${System.nanoTime()}.log")
        log.parentFile.mkdirs()
        process = ProcessBuilder(listOf("python3", File(root, "stubs/server/server.py").path, "--port", "$port") + args)
            .redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            Regex("listening on (\\d+)").find(log.readText())?.let {
                port = it.groupValues[1].toInt()
                System.setProperty("lk.server", "http://127.0.0.1:$port")
                return
            }
            check(process!!.isAlive) { "server stand-in stopped: " + log.readText() }
            Thread.sleep(50)
        }
        error("server stand-in did not start: " + log.readText())
    }

    fun restart() {
        close()
        start()
    }

    override fun close() {
        process?.destroy()
        process?.waitFor()
    }
}
