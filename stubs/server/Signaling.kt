// Stands in for the app's backend (REST API, file hosting, nanny signaling), which can't be had
// here: the nanny signaling WebSocket that SignalingSession talks to.
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * JOIN puts the sender in a room the server issued and answers with its id and the other members;
 * MESSAGE goes to the receiver, BROADCAST to the other members; PING is answered. An unknown or
 * closed room is answered with ERROR. The first member to join owns the room: its normal close
 * (code 1000) closes it.
 */
internal class Signaling(private val stub: StubServer) {

    fun upgrade(request: RecordedRequest): MockResponse {
        val user = stub.user(request.requestUrl.queryParameter("access_token"))
            ?: return stub.error(401, "Full authentication is required to access this resource", "invalid_token")
        return MockResponse().withWebSocketUpgrade(Member(user))
    }

    private inner class Member(private val user: User) : WebSocketListener() {
        private var id: String? = null
        private var room: Room? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(stub) { receive(webSocket, text) }
        }

        private fun receive(webSocket: WebSocket, text: String) {
            val message = JsonParser().parse(text).asJsonObject
            val type = message.get("type")?.asString
            if (type == "PING") {
                webSocket.send(stub.gson.toJson(mapOf("type" to "PING")))
                return
            }
            val room = stub.rooms[message.get("roomId")?.takeIf { !it.isJsonNull }?.asString]
                ?.takeIf { it.childId in user.childIds }
            when {
                room == null -> error(webSocket, 404, "Room not found", "ROOM_NOT_FOUND")
                !room.open -> error(webSocket, 410, "Room already closed", "ROOM_ALREADY_CLOSED")
                type == "JOIN" -> {
                    val id = message.get("senderId")?.takeIf { !it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
                    val others = room.members.keys.filter { it != id }
                    leave(false)
                    room.members[id] = webSocket
                    if (room.ownerId == null) room.ownerId = id
                    this.id = id
                    this.room = room
                    val deviceName = message.getAsJsonObject("content")?.get("deviceName")?.asString
                    webSocket.send(stub.gson.toJson(mapOf("type" to "JOIN", "roomId" to room.name, "senderId" to id,
                        "content" to mapOf("roomMemberIds" to others, "deviceName" to deviceName))))
                }
                room != this.room -> error(webSocket, 403, "Join the room first", "NOT_IN_ROOM")
                type == "MESSAGE" -> relay(message, listOfNotNull(room.members[message.get("receiverId")?.asString]))
                type == "BROADCAST" -> relay(message, room.members.filterKeys { it != id }.values)
            }
        }

        private fun relay(message: JsonObject, to: Collection<WebSocket>) {
            message.addProperty("senderId", id)
            to.forEach { it.send(message.toString()) }
        }

        private fun error(webSocket: WebSocket, code: Int, text: String, developerMessage: String) {
            webSocket.send(stub.gson.toJson(mapOf("type" to "ERROR",
                "content" to mapOf("errorCode" to code, "message" to text, "developerMessage" to developerMessage))))
        }

        private fun leave(closesRoom: Boolean) {
            val room = room ?: return
            room.members.remove(id)
            if (closesRoom && room.ownerId == id) room.open = false
            this.room = null
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(stub) { leave(code == 1000) }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(stub) { leave(false) }
    }
}
