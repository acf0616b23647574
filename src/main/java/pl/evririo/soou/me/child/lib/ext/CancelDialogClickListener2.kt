/*
 * Cancels the dialog no matter which button was clicked, since which is ignored.
 */
package pl.evririo.soou.me.child.lib.ext

import android.content.DialogInterface

private object CancelDialogClickListener2 : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.cancel()
    }
}
