package pl.evririo.soou.me.child.network.responses

/**
 * Names five activity kinds: monitoring on or off, noise detected, connect and disconnect.
 */
enum class NannyActivityType {
    MONITORING_TURNED_ON,
    MONITORING_TURNED_OFF,
    NOISE_DETECTED,
    CONNECTED_WITH,
    DISCONNECTED_WITH
}
