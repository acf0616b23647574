/*
 * Singleton event without data, fired on deleting a paired nanny device.
 */
package pl.evririo.soou.me.child.app

object ChildNannyPairedDeviceDeleted: Event()
