// Stand-in for the servers that AppNetwork names, which can't be had here: the app API (getApiKey), the OCR token
// service (oauth/2.0/token), the OCR service (general_basic, recognising with Debian's tesseract) and the static
// file host (the files of stubs/static). One local HTTP server on 127.0.0.1, started by the tests and the start
// command; ServiceCreator's setting points the app's base URLs at its origin.
package localserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Serves each request from one handler that records its path and dispatches on it, on a port the
 * system picks at creation, so origin is known only from the server's address. The keys are random
 * for each instance, so the calls go in order: getApiKey returns them as a JSON array,
 * AES-encrypted with the 32 hex characters of the MD5 of pkg_name; oauth/2.0/token checks them and
 * stores a UUID token with its expiry in seconds; general_basic accepts only an unexpired stored
 * token and returns the non-blank lines that tesseract reads from the Base64 image. Static files
 * must resolve inside staticDir.
 */
class LocalServer(private val staticDir: File = File("../stubs/static")) : AutoCloseable {
    /** The day's recognition allowance that getApiKey hands out. */
    @Volatile var dailyAllowance = 20

    /** How long a new access token lasts, in seconds. */
    @Volatile var tokenLifetimeSeconds = 30L * 24 * 3600

    /** The paths of the requests served, oldest first. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    private val apiKey = UUID.randomUUID().toString().replace("-", "")
    private val secretKey = UUID.randomUUID().toString().replace("-", "")
    private val tokens = ConcurrentHashMap<String, Long>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val origin: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                requests += it.requestURI.path
                val query = form(it.requestURI.rawQuery)
                when {
                    it.requestURI.path.endsWith("/getApiKey") -> apiKey(it, query)
                    it.requestURI.path == "/oauth/2.0/token" -> token(it, query)
                    it.requestURI.path.startsWith("/rest/2.0/ocr/v1/general_basic") -> recognise(it, query)
                    it.requestURI.path.startsWith("/app-static/") -> static(it, it.requestURI.path.removePrefix("/app-static/"))
                    else -> send(it, 404, JSONObject().put("error", "not found"))
                }
            }
        }
        server.start()
    }

    private fun apiKey(exchange: HttpExchange, query: Map<String, String>) {
        val packageName = query["pkg_name"].orEmpty()
        val key = MessageDigest.getInstance("MD5").digest(packageName.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        val value = Base64.getEncoder().encodeToString(cipher.doFinal(JSONArray().put("$apiKey/$secretKey").toString().toByteArray()))
        send(exchange, 200, JSONObject()
            .put("request_id", UUID.randomUUID().toString())
            .put("code", 0)
            .put("msg", "success")
            .put("data", JSONObject().put("num", dailyAllowance).put("val", value).put("host", "$origin/rest/2.0/ocr/v1/general_basic")))
    }

    private fun token(exchange: HttpExchange, query: Map<String, String>) {
        if (query["client_id"] != apiKey || query["client_secret"] != secretKey) {
            send(exchange, 401, JSONObject().put("error", "invalid_client").put("error_description", "unknown client id"))
            return
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = System.currentTimeMillis() / 1000 + tokenLifetimeSeconds
        send(exchange, 200, JSONObject().put("access_token", token).put("expires_in", tokenLifetimeSeconds))
    }

    private fun recognise(exchange: HttpExchange, query: Map<String, String>) {
        val logId = System.nanoTime()
        val expiry = tokens[query["access_token"]]
        if (expiry == null || expiry < System.currentTimeMillis() / 1000) {
            send(exchange, 200, JSONObject().put("log_id", logId).put("error_code", 110).put("error_msg", "Access token invalid or no longer valid"))
            return
        }
        val image = form(exchange.requestBody.readBytes().decodeToString())["image"]
            ?.let { runCatching { Base64.getDecoder().decode(it) }.getOrNull() }
        val lines = image?.let(::tesseract)
        if (lines == null) {
            send(exchange, 200, JSONObject().put("log_id", logId).put("error_code", 216201).put("error_msg", "image format error"))
            return
        }
        send(exchange, 200, JSONObject().put("log_id", logId).put("words_result_num", lines.size)
            .put("words_result", JSONArray(lines.map { JSONObject().put("words", it) })))
    }

    /** The image's lines of text, or null when tesseract can't read it as an image. */
    private fun tesseract(image: ByteArray): List<String>? {
        val file = File.createTempFile("ocr", ".img")
        try {
            file.writeBytes(image)
            val process = ProcessBuilder("tesseract", file.path, "stdout", "-l", "chi_sim+eng").start()
            val text = process.inputStream.readBytes().decodeToString()
            process.errorStream.readBytes()
            if (process.waitFor() != 0) return null
            return text.lines().map { it.trim() }.filter { it.isNotEmpty() }
        } finally {
            file.delete()
        }
    }

    /** A file of the static folder; JSON files get this server's origin in place of {origin}. */
    private fun static(exchange: HttpExchange, path: String) {
        val file = File(staticDir, path).canonicalFile
        if (!file.path.startsWith(staticDir.canonicalPath) || !file.isFile) {
            send(exchange, 404, JSONObject().put("error", "not found"))
            return
        }
        val bytes = if (file.extension == "json") file.readText().replace("{origin}", origin).toByteArray() else file.readBytes()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    override fun close() = server.stop(0)
}
