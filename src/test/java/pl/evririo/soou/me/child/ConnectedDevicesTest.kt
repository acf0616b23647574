/*
 * Opens the paired-devices list from the nanny screen through AppSteps and checks it against the
 * selected child's devices on the stub. It then deletes the only device with the row's icon and
 * expects the empty message in place of the list. The child's devices are copied first and
 * restored in the finally block, because the stub is shared between tests.
 */
package pl.evririo.soou.me.child

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.connecteddevices.ConnectedDevicesController
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ConnectedDevicesTest {

    /** The nanny screen's paired devices: the server's list; deleting the only one leaves the empty message. */
    @Test
    fun listAndDelete() {
        val stub = StubServer.shared()
        val (activity, router) = AppSteps.start()
        AppSteps.logIn(router)
        val child = stub.data.children.first { it.childId == prefs.selectedChild!!.childId }
        // A copy is taken because the delete empties the stub's own list.
        val devices = child.devices.toList()
        assertEquals(listOf("Mum's phone"), devices.map { it.deviceName })
        tap(AppSteps.openNanny(activity, router), R.id.paired_devices)
        val screen = awaitTop<ConnectedDevicesController>(router)
        // Waits until the one row is laid out before reading it.
        AppSteps.idleUntil { screen.recycler.childCount == 1 }
        val row = screen.recycler.getChildAt(0)
        assertEquals("Mum's phone", row.findViewById<TextView>(R.id.name)!!.text)
        assertEquals(View.GONE, screen.emptyListTextView.visibility)
        try {
            // The icon deletes the device on the stub as well as from the screen, as the check on
            // child.devices shows.
            tap(row.findViewById<View>(R.id.icon)!!)
            AppSteps.idleUntil { screen.emptyListTextView.visibility == View.VISIBLE }
            assertEquals(View.GONE, screen.recycler.visibility)
            assertEquals(emptyList<Any>(), child.devices)
        } finally {
            child.devices.clear()
            child.devices += devices
        }
    }
}
