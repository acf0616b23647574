/*
 * Marker interface with no members that message payload classes implement.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc.signaling.message

interface Content
