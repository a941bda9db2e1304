/*
 * Declares an abstract base with hooks for checking conditions, comparing values and nodes,
 * linking nodes and binding a node to a thread. Its companion holds independent static helpers: a
 * float clamp, a linear gradient builder and two evaluators of binary arithmetic on pairs of Longs
 * or pairs of Doubles. Both evaluators report division by zero and unsupported operand pairs
 * through MessageFormatter, and throw IntegerOverflowException when a Long result would wrap.
 */
package app.expression

import android.graphics.LinearGradient
import android.graphics.Shader
import app.expr.Additive
import app.expr.Divide
import app.expr.Minus
import app.expr.Modulo
import app.expr.Multiplicative
import app.expr.Multiply
import app.expr.Plus
import app.format.MessageFormatter
import app.lambdas.IndexedLambda
import app.math.IntegerOverflowException
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

abstract class FinishReason {
    abstract fun checkCondition(context: ExpressionContext?, condition: Condition?): kotlin.Boolean
    abstract fun compareValues(context: ExpressionContext?, v1: Any?, v2: Any?): kotlin.Boolean
    abstract fun compareNodes(context: ExpressionContext?, n1: Node?, n2: Node?): kotlin.Boolean
    abstract fun linkNodes(node: Node?, child: Node?)
    abstract fun bindThread(node: Node?, thread: Thread?)

    companion object {
        @JvmField
        val SHARED_HELPER = IndexedLambda(14)

        // Negative values become 0, and when z is set, values above half of i2 are capped there.
        // For i2 = 100: 70 with z gives 50, 70 without z stays 70, and -3 gives 0.
        @JvmStatic
        fun clamp(i: kotlin.Float, i2: Int, z: kotlin.Boolean): kotlin.Float {
            var i = i
            if (i < 0.0f) {
                i = 0.0f
            } else if (z && i > i2 / 2.0f) {
                i = i2 / 2.0f
            }
            return i
        }

        // The gradient passes through the box centre, with endpoints offset by half the width
        // times the cosine and half the height times the sine. The end point subtracts y because
        // screen y grows downward. For a 200 by 100 box, angle 0 runs from (0,50) to (200,50) and
        // angle 90 from (100,100) to (100,0).
        @JvmStatic
        fun linearGradient(
            angle: Float, colors: IntArray, width: Int, height: Int
        ): LinearGradient {
            val widthDiv2 = width / 2
            val heightDiv2 = height / 2
            val f = widthDiv2.toFloat()
            val radians = (angle * 3.141592653589793 / 180.0f).toFloat().toDouble()
            val cos = cos(radians).toFloat() * f
            val f2 = heightDiv2.toFloat()
            val sin = sin(radians).toFloat() * f2
            return LinearGradient(
                f - cos,
                f2 + sin,
                f + cos,
                f2 - sin,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }

        @JvmStatic
        fun applyNumeric(operator: Multiplicative, v1: Any, v2: Any): Number {
            if (v1 is Long && v2 is Long) {
                if (operator is Multiply) {
                    val product = v2 * v1
                    // Operands that both fit in 31 bits cannot overflow a long product.
                    if ((abs(v1) or abs(v2)) ushr 31 != 0L) {
                        // A wrapped product no longer divides back to v1: 2^32 * 2^32 wraps to 0,
                        // and 0 / 2^32 is not 2^32. MIN_VALUE * -1 needs its own test because it
                        // wraps to MIN_VALUE, and MIN_VALUE / -1 wraps back to MIN_VALUE, which
                        // passes the division check.
                        if ((v2 != 0L && product / v2 != v1) || (v1 == Long.MIN_VALUE && v2 == -1L)) {
                            throw IntegerOverflowException("$v1 * $v2")
                        }
                    }
                    return product
                } else if (operator is Divide) {
                    if (v2 == 0L) {
                        MessageFormatter.evaluationError(
                            v1.toString() + " / " + v2, "Division by zero is not supported.", null
                        )
                    }
                    return v1 / v2
                } else if (operator is Modulo) {
                    if (v2 == 0L) {
                        MessageFormatter.evaluationError(
                            "$v1 % $v2", "Division by zero is not supported.", null
                        )
                    }
                    // rem takes the sign of the dividend, so -7 % 2 is -1.
                    return v1.rem(v2)
                }
            } else if (v1 is kotlin.Double && v2 is kotlin.Double) {
                if (operator is Multiply) {
                    return v2.times(v1)
                } else if (operator is Divide) {
                    if (v2 == 0.0) {
                        MessageFormatter.evaluationError(
                            v1.toString() + " / " + v2, "Division by zero is not supported.", null
                        )
                    }
                    return v1.div(v2)
                } else if (operator is Modulo) {
                    if (v2 == 0.0) {
                        MessageFormatter.evaluationError(
                            v1.toString() + " % " + v2, "Division by zero is not supported.", null
                        )
                    }
                    return v1.rem(v2)
                }
            } else {
                MessageFormatter.unsupportedOperands(operator, v1, v2)
            }
            throw NoWhenBranchMatchedException()
        }

        @JvmStatic
        fun applyAdditive(binaryOperator: Additive, v1: Any, v2: Any): Any {
            // Strings concatenate only with Plus. Two strings with Minus fall through to
            // unsupportedOperands.
            if (v1 is kotlin.String && v2 is kotlin.String && binaryOperator is Plus) {
                return v1.toString() + v2.toString()
            } else if (v1 is Long && v2 is Long) {
                if (binaryOperator is Plus) {
                    val sum = v2.plus(v1)
                    // A sum overflows only when its sign differs from both operands. For example,
                    // Long.MAX_VALUE + 1 gives a negative MIN_VALUE from two positive inputs.
                    if (((v1 xor sum) and (v2 xor sum)) < 0L) {
                        throw IntegerOverflowException("$v1 + $v2")
                    }
                    return sum
                }
                if (binaryOperator !is Minus) {
                    throw NoWhenBranchMatchedException()
                }
                val difference = v1.minus(v2)
                // A difference overflows only when the operands differ in sign and the result's
                // sign differs from v1, as in Long.MIN_VALUE - 1.
                if (((v1 xor v2) and (v1 xor difference)) < 0L) {
                    throw IntegerOverflowException("$v1 - $v2")
                }
                return difference
            } else if (v1 is kotlin.Double && v2 is kotlin.Double) {
                return when (binaryOperator) {
                    is Plus -> v2.plus(v1)
                    is Minus -> v1.minus(v2)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                MessageFormatter.unsupportedOperands(binaryOperator, v1, v2)
            }
        }
    }
}
