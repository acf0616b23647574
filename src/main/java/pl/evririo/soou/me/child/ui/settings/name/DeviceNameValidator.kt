package pl.evririo.soou.me.child.ui.settings.name

import java.util.regex.Pattern

object DeviceNameValidator {
    private const val MIN_LENGTH = 3
    private const val MAX_LENGTH = 100

    private val productNamePattern: Pattern = Pattern.compile("^$|^[a-zA-Z0-9ĄąĆćĘęŁłŃńÓóŚśŹźŻż,.\\-_ ]+$")

    fun isValid(productName: String?): Boolean {
        // Null counts as length 0, so null or empty is rejected before the !!.
        return productName?.length ?: 0 > 0 && isValidLength(productName!!) && isValidCharacters(productName)
    }

    /**
     * For example, "ab" fails and "Tom" passes.
     */
    private fun isValidLength(productName: String) = productName.length in MIN_LENGTH..MAX_LENGTH

    private fun isValidCharacters(productName: String) = productNamePattern.matcher(productName).matches()
}
