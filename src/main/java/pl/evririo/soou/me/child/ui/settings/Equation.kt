/*
 * Builds a random arithmetic question from two operands and one shuffled operator, all chosen at
 * construction; the answer is computed once, so it matches the printed question.
 */
package pl.evririo.soou.me.child.ui.settings

import java.util.Random

import pl.evririo.soou.me.child.lib.ext.random

class Equation  {
    val firstOperand = (1..9).random()
    val secondOperand =  (1..9).random()
    val operator = Operator.values().toList().shuffled(Random())[0]
    val answer = operator.operation(firstOperand, secondOperand)
    override fun toString(): String {
        return "$firstOperand ${operator.sign} $secondOperand ="
    }
}
