/*
 * Accepts a device name only if it is non-null, 3 to 100 characters long, and made of Latin or
 * Polish letters, digits, commas, periods, hyphens, underscores or spaces.
 */
package pl.evririo.soou.me.child.ui.settings.name

import java.util.regex.Pattern

object DeviceNameValidator {
    private const val MIN_LENGTH = 3
    private const val MAX_LENGTH = 100

    private val deviceNamePattern: Pattern = Pattern.compile("^$|^[a-zA-Z0-9ĄąĆćĘęŁłŃńÓóŚśŹźŻż,.\\-_ ]+$")

    fun isValid(deviceName: String?): Boolean {
        // Null gives length 0 and fails before the !! is reached, and "ab" fails on length.
        return deviceName?.length ?: 0 > 0 && isValidLength(deviceName!!) && isValidCharacters(deviceName)
    }

    private fun isValidLength(deviceName: String) = deviceName.length in MIN_LENGTH..MAX_LENGTH

    private fun isValidCharacters(deviceName: String) = deviceNamePattern.matcher(deviceName).matches()
}
