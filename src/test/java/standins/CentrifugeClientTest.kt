package standins

import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectEvent
import io.github.centrifugal.centrifuge.DisconnectEvent
import io.github.centrifugal.centrifuge.EventListener
import io.github.centrifugal.centrifuge.Options
import io.github.centrifugal.centrifuge.PublishEvent
import io.github.centrifugal.centrifuge.Subscription
import io.github.centrifugal.centrifuge.SubscriptionEventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Runs the Centrifuge stand-in against a one-connection WebSocket server on the loopback. */
class CentrifugeClientTest {

    private fun writeText(out: OutputStream, text: String) {
        val bytes = text.toByteArray()
        out.write(0x81)
        out.write(bytes.size) // frames here stay under 126 bytes
        out.write(bytes)
        out.flush()
    }

    private fun readText(input: InputStream): String {
        val opcode = input.read() and 0x0f
        val length = input.read() and 0x7f
        val mask = input.readNBytes(4)
        val payload = input.readNBytes(length)
        for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return if (opcode == 8) "close" else String(payload)
    }

    @Test
    fun connectsSubscribesAndReceivesPublications() {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val log = LinkedBlockingQueue<String>()
        val serverThread = Thread {
            server.accept().use { socket ->
                val input = socket.getInputStream()
                val header = StringBuilder()
                while (!header.endsWith("\r\n\r\n")) header.append(input.read().toChar())
                val key = Regex("(?i)sec-websocket-key: *(\\S+)").find(header)!!.groupValues[1]
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
                )
                val out = socket.getOutputStream()
                out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
                out.flush()
                log.add("server: " + readText(input))
                writeText(out, """{"type":"connected","client":"c1"}""")
                log.add("server: " + readText(input))
                writeText(out, """{"type":"subscribed","channel":"ch1"}""")
                writeText(out, """{"type":"publication","channel":"other","data":{"x":1}}""")
                writeText(out, """{"type":"publication","channel":"ch1","data":{"obj_type":"card","obj_uid":"42"}}""")
                log.add("server: " + readText(input))
            }
        }
        serverThread.start()

        val client = Client("ws://127.0.0.1:${server.localPort}/connection/websocket", Options(), object : EventListener() {
            override fun onConnect(client: Client?, event: ConnectEvent?) {
                log.add("connect ${event?.client}")
            }

            override fun onDisconnect(client: Client?, event: DisconnectEvent?) {
                log.add("disconnect ${event?.reconnect}")
            }
        })
        client.setToken("T1")
        client.connect()
        val subscription = client.newSubscription("ch1", object : SubscriptionEventListener() {
            override fun onPublish(sub: Subscription?, event: PublishEvent?) {
                log.add("publish " + event?.data?.decodeToString())
            }
        })
        subscription.subscribe()

        assertEquals("""server: {"method":"connect","token":"T1"}""", log.poll(10, TimeUnit.SECONDS))
        assertEquals("connect c1", log.poll(10, TimeUnit.SECONDS))
        assertEquals("""server: {"method":"subscribe","channel":"ch1"}""", log.poll(10, TimeUnit.SECONDS))
        assertEquals("""publish {"obj_type":"card","obj_uid":"42"}""", log.poll(10, TimeUnit.SECONDS))
        client.disconnect()
        assertEquals("disconnect false", log.poll(10, TimeUnit.SECONDS))
        assertEquals("server: close", log.poll(10, TimeUnit.SECONDS))
        serverThread.join(10_000)
        server.close()
    }
}
