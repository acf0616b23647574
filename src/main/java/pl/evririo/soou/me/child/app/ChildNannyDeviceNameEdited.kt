/*
 * Singleton event with no data, fired on nanny device name edit.
 */
package pl.evririo.soou.me.child.app

object ChildNannyDeviceNameEdited: Event()
