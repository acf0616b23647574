package pl.evririo.soou.me.child.lib.ext

import android.content.DialogInterface

/**
 * Just a helper to cancel dialog on button click
 */
private object CancelDialogClickListener1 : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // Cancel rather than dismiss, so any cancel listener also runs.
        dialog.cancel()
    }
}
