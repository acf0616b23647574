/*
 * Exposes PlayerController.playerManager as a readable and writable Kotlin property reference,
 * reading and writing through the controller passed in as receiver.
 */
package pl.evririo.soou.me.child.ui.player

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PlayerManagerReference(controller: PlayerController) : MutablePropertyReference0(controller) {
    override fun get(): Any? {
        return (this.receiver as PlayerController).playerManager
    }

    override fun set(value: Any?) {
        val controller = this.receiver as PlayerController
        // The cast throws when value is null or is not a PlayerManager.
        controller.playerManager = value as PlayerManager
    }

    override val name: String
        get() = "playerManager"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PlayerController::class.java)
    }

    override fun getSignature(): String {
        // This is the JVM descriptor of the getter that get() reads through.
        return "getPlayerManager()Lpl/evririo/soou/me/child/ui/player/PlayerManager;"
    }
}
