/*
 * Holds a room name with the username and password used for monitoring.
 */
package pl.evririo.soou.me.child.network.responses

data class MonitoringData(val roomName: String,
                          val username: String,
                          val password: String)
