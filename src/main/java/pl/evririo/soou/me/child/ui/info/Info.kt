/*
 * Names the three information pages the info screen can show.
 */
package pl.evririo.soou.me.child.ui.info

enum class Info {
    REGULATIONS,
    PRIVACY,
    CONTACT
}
