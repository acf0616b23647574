/*
 * Edits the device name from settings. The field starts with the library's device name, and each
 * edit is validated as it is set. Applying a valid name returns to settings and saves it to
 * preferences. Applying an invalid name keeps the screen open and saves nothing.
 */
package pl.evririo.soou.me.child

import android.view.View
import com.jaredrummler.android.device.DeviceName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.settings.SettingsController
import pl.evririo.soou.me.child.ui.settings.name.DeviceNameController

@RunWith(RobolectricTestRunner::class)
class DeviceNameTest {

    @Test
    fun editValidateAndSave() {
        val (activity, router) = AppSteps.start()
        AppSteps.entrance(router)
        tap(AppSteps.openSettings(activity, router), R.id.device_name_container)
        var screen = awaitTop<DeviceNameController>(router)
        assertEquals(DeviceName.getDeviceName(), screen.deviceNameInput.text.toString())

        // "ab" and a name with an apostrophe fail validation and "Tablet 2" passes. Each setText
        // updates the error state at once, so the checks need no waiting.
        for ((name, valid) in listOf("ab" to false, "Tom's tablet" to false, "Tablet 2" to true)) {
            screen.deviceNameInput.setText(name)
            assertEquals(!valid, screen.deviceNameInput.isError)
            assertEquals(if (valid) View.INVISIBLE else View.VISIBLE, screen.inputError.visibility)
        }
        tap(screen, R.id.apply)
        awaitTop<SettingsController>(router)
        // The last valid name was saved on apply.
        assertEquals("Tablet 2", prefs.deviceName)

        tap(awaitTop<SettingsController>(router), R.id.device_name_container)
        // Reopening the screen shows the saved name.
        screen = awaitTop(router)
        assertEquals("Tablet 2", screen.deviceNameInput.text.toString())
        screen.deviceNameInput.setText("x")
        tap(screen, R.id.apply)
        // An invalid name keeps the name screen on top and leaves the stored name unchanged.
        assertTrue(router.backstack.last().controller() is DeviceNameController)
        assertFalse(prefs.deviceName == "x")
    }
}
