/*
 * Each operator pairs an Int extension function with its display sign.
 */
package pl.evririo.soou.me.child.ui.settings

enum class Operator(val operation: Int.(Int) -> Int, val sign: String) {
    ADDITION(Int::plus, "+"),
    SUBSTRACTION(Int::minus, "-"),
    MULTIPLICATION(Int::times, "*"),
}
