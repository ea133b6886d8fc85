package stubs

import codec.ByteCodec
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.util.HexFormat
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import util.VersionComparator

/**
 * Stand-in for the app service (`/appservice/...`), which can't be had: a small working replacement
 * answering from `stubs/appservice-data.json` (loaded afresh for each server, state kept per server).
 *
 * POST endpoints (query `userId`, form body `userId`, `deviceId`, ...) as the app's repository calls them:
 * `getPkgAppList` (the app's record), `getAppListDevice` (the user's apps, with download counts),
 * `check_login` (AES/ECB/PKCS5 hex text of the check-in JSON, key `ByteCodec.toKeyBytes(userId[0:3] + "SECRET")`;
 * `authresult` Y, T once logged out, N for an unknown user; `delyn` Y for a terminated service; `downpath` when
 * the calling app (`appId`/`appVer`) and `semcodownpath` when the launcher (`semcoVer`) has a later version),
 * `insertDownHist` (raises the app's count), `msgcount`, `req_logout`, `msglistdata` (pending messages, then
 * marked sent), `noticelistdata`, `reguserapp` (adds the app `userapp` to the user's list).
 * GET: `/appservice/noticelist` (notice page), `/appstore.htm` (store page), `/appservice/resource/upload/...`
 * (icon/screenshot PNGs drawn as one solid colour; APKs as stand-in bytes of the listed size, not installable).
 * URLs it hands out point at the host the request came to.
 *
 * Test data (ids):
 * - users: `kim01` checked in (Y), `lee02` logged out (T), `park03` checked in, service terminated (delyn Y);
 *   any other id is unknown (N).
 * - kim01's apps: A100 Mail `com.cydarex.test.mail` 1.2.0 (not installed), A200 Schedule
 *   `com.cydarex.test.schedule` 2.1.0 (install 2.0.0 in a test: update), A300 Messenger
 *   `com.cydarex.test.messenger` 3.0.0 (install 3.0.0: open); A400 Notes `com.cydarex.test.notes` for reguserapp.
 * - kim01's messages: M001 NT (notice), M002 BC (broadcast), M003 UP (update of A200; CONTENT is the download path
 *   `<apk url>%7CA200%7C2.1.0`). Notices: N001, N002. Launcher: com.cydarex.ssappstorelcher 1.0.0 (also served by getPkgAppList).
 */
object AppServiceStub {
    @JvmStatic
    fun register(server: HttpServer) {
        val state = State(Json.parseToJsonElement(readData()).jsonObject)
        server.createContext("/appservice/") { exchange -> state.handle(exchange) }
        server.createContext("/appstore.htm") { exchange -> state.handle(exchange) }
    }

    private fun readData(): String =
        AppServiceStub::class.java.getResourceAsStream("/appservice-data.json")!!.bufferedReader().use { it.readText() }

    private class State(data: JsonObject) {
        val users = data["users"]!!.jsonArray.map { it.jsonObject.toMutableMap() }
        val apps = data["apps"]!!.jsonArray.map { it.jsonObject.toMutableMap() }
        val messages = data["messages"]!!.jsonArray.map { it.jsonObject.toMutableMap() }
        val notices = data["notices"]!!.jsonArray.map { it.jsonObject }
        val launcher = data["launcher"]!!.jsonObject

        fun handle(exchange: HttpExchange) {
            try {
                val path = exchange.requestURI.path
                val params = form(exchange.requestURI.rawQuery) + form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val host = "http://" + exchange.requestHeaders.getFirst("Host")
                when {
                    path == "/appstore.htm" -> send(exchange, 200, "text/html", storePage(host))
                    path == "/appservice/noticelist" -> send(exchange, 200, "text/html", noticePage())
                    path.startsWith("/appservice/resource/upload/") -> file(exchange, path)
                    exchange.requestMethod != "POST" -> send(exchange, 405, "text/plain", "POST only")
                    else -> call(exchange, path.removePrefix("/appservice/"), params, host)
                }
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", e.toString())
            } finally {
                exchange.close()
            }
        }

        private fun call(exchange: HttpExchange, name: String, params: Map<String, String>, host: String) {
            val userId = params["userId"] ?: ""
            val user = users.firstOrNull { it.text("userId") == userId }
            val reply: String = when (name) {
                "getPkgAppList" -> JsonArray((apps + launcher).filter { it.text("APP_ID") == params["appId"] }.map { wire(it, host) }).toString()
                "getAppListDevice" -> JsonArray(userApps(user).map { wire(it, host) }).toString()
                "check_login" -> checkIn(userId, user, params, host)
                "insertDownHist" -> {
                    val app = apps.firstOrNull { it.text("APP_ID") == params["appId"] }
                        ?: return send(exchange, 404, "text/plain", "no app " + params["appId"])
                    app["DOWN_CNT"] = JsonPrimitive(app["DOWN_CNT"]!!.jsonPrimitive.int + 1)
                    """{"result":"Y"}"""
                }
                "msgcount" -> buildJsonObject {
                    put("CNT", pending(userId).size)
                    put("PRODTERM", user?.get("prodTerm")?.jsonPrimitive?.int ?: 0)
                }.toString()
                "req_logout" -> {
                    user?.set("loggedIn", JsonPrimitive(false))
                    if (user != null) """{"jresult":"Y"}""" else """{"jresult":"N|unknown user"}"""
                }
                "msglistdata" -> {
                    val list = pending(userId)
                    val text = JsonArray(list.map { message(it, host) }).toString()
                    list.forEach { it["SEND_YN"] = JsonPrimitive("Y") }
                    text
                }
                "noticelistdata" -> JsonArray(notices).toString()
                "reguserapp" -> {
                    val appId = params["userapp"] ?: ""
                    if (user == null || apps.none { it.text("APP_ID") == appId }) {
                        return send(exchange, 404, "text/plain", "no user or app")
                    }
                    val ids = user["apps"]!!.jsonArray
                    if (ids.none { it.jsonPrimitive.content == appId }) user["apps"] = JsonArray(ids + JsonPrimitive(appId))
                    """{"result":"Y"}"""
                }
                else -> return send(exchange, 404, "text/plain", "no endpoint $name")
            }
            send(exchange, 200, if (name == "check_login") "text/plain" else "application/json", reply)
        }

        private fun checkIn(userId: String, user: Map<String, JsonElement>?, params: Map<String, String>, host: String): String {
            val calling = apps.firstOrNull { it.text("APP_ID") == params["appId"] }
            val semcoVer = params["semcoVer"] ?: ""
            val body = buildJsonObject {
                put("name", user?.text("name") ?: "")
                put("empid", user?.text("empid") ?: "")
                put("deptcd", user?.text("deptcd") ?: "")
                put("deptnm", user?.text("deptnm") ?: "")
                put("authresult", if (user == null) "N" else if (user["loggedIn"]!!.jsonPrimitive.content == "true") "Y" else "T")
                put("delyn", user?.text("delyn") ?: "N")
                put("downpath", if (calling != null && newer(params["appVer"] ?: "", calling)) downPath(calling, host) else "")
                put("semcodownpath", if (semcoVer.isNotEmpty() && newer(semcoVer, launcher)) downPath(launcher, host) else "")
            }.toString()
            // The reply is the JSON encrypted with the key the app derives from the user id.
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(ByteCodec.toKeyBytes(userId.take(3) + "SECRET"), "AES"))
            return HexFormat.of().formatHex(cipher.doFinal(body.toByteArray(Charsets.UTF_8)))
        }

        private fun newer(version: String, app: Map<String, JsonElement>) = VersionComparator.isLatest(version, app.text("APP_VER"))

        private fun userApps(user: Map<String, JsonElement>?): List<Map<String, JsonElement>> {
            val ids = user?.get("apps")?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            return ids.mapNotNull { id -> apps.firstOrNull { it.text("APP_ID") == id } }
        }

        private fun pending(userId: String) =
            messages.filter { it.text("RECEIVE_ID") == userId && it.text("SEND_YN") == "N" }

        private fun apkUrl(app: Map<String, JsonElement>, host: String) =
            "$host/appservice/resource/upload/apk/application/${app.text("APP_ID")}/${app.text("APP_FILEPATH")}"

        private fun downPath(app: Map<String, JsonElement>, host: String) =
            apkUrl(app, host) + "%7C" + app.text("APP_ID") + "%7C" + app.text("APP_VER")

        /** An app as the service sends it: file and screenshot paths as full URLs. */
        private fun wire(app: Map<String, JsonElement>, host: String) = JsonObject(app.mapValues { (key, value) ->
            when {
                key == "APP_FILEPATH" -> JsonPrimitive(apkUrl(app, host))
                key.startsWith("IMG_FILEPATH") && value.jsonPrimitive.content.isNotEmpty() -> JsonPrimitive(
                    "$host/appservice/resource/upload/image/application/${app.text("APP_ID")}/${value.jsonPrimitive.content}"
                )
                else -> value
            }
        })

        private fun message(message: Map<String, JsonElement>, host: String): JsonObject {
            val update = apps.firstOrNull { it.text("APP_ID") == message["UPDATE_APP"]?.jsonPrimitive?.content }
            return JsonObject(message.filterKeys { it != "UPDATE_APP" }.mapValues { (key, value) ->
                if (key == "CONTENT" && update != null) JsonPrimitive(downPath(update, host)) else value
            })
        }

        private fun file(exchange: HttpExchange, path: String) {
            val parts = path.removePrefix("/appservice/resource/upload/").split('/')
            val app = (apps + launcher).firstOrNull { it.text("APP_ID") == parts.getOrNull(2) }
                ?: return send(exchange, 404, "text/plain", "no file")
            if (parts[0] == "apk" && parts.getOrNull(3) == app.text("APP_FILEPATH")) {
                val size = app["APP_FILESIZE"]!!.jsonPrimitive.content.toInt()
                val bytes = ByteArray(size) { (it % 251).toByte() }
                return sendBytes(exchange, 200, "application/vnd.android.package-archive", bytes)
            }
            if (parts[0] != "icon" && parts[0] != "image") return send(exchange, 404, "text/plain", "no file")
            val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            val colour = 0x3F51B5 + (app.text("APP_ID").hashCode() and 0x7F) * 0x010101
            for (x in 0 until 96) for (y in 0 until 96) image.setRGB(x, y, colour)
            val out = ByteArrayOutputStream()
            ImageIO.write(image, "png", out)
            sendBytes(exchange, 200, "image/png", out.toByteArray())
        }

        private fun storePage(host: String) = page("App Store", apps.joinToString("") {
            "<li><a href=\"${apkUrl(it, host)}\">${it.text("APP_NAME")} ${it.text("APP_VER")}</a></li>"
        })

        private fun noticePage() = page("Notices", notices.joinToString("") {
            "<li><b>${it.text("TITLE")}</b> <small>${it.text("REGDATE")}</small><p>${it.text("CONTENT")}</p></li>"
        })

        private fun page(title: String, items: String) =
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                "<body><h1>$title</h1><ul>$items</ul></body></html>"

        private fun send(exchange: HttpExchange, code: Int, type: String, text: String) =
            sendBytes(exchange, code, "$type; charset=utf-8", text.toByteArray(Charsets.UTF_8))

        private fun sendBytes(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
            exchange.responseHeaders.set("Content-Type", type)
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        private fun form(text: String?): Map<String, String> = text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun Map<String, JsonElement>.text(key: String) = this[key]?.jsonPrimitive?.content ?: ""
}
