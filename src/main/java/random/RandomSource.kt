/*
 * getRandom returns whatever the RandomThreadLocal, built with argument 1, yields from get().
 */
package random

import java.util.Random
import util.RandomThreadLocal

class RandomSource : RandomProvider() {

    private val random = RandomThreadLocal(1)

    override fun getRandom(): Random = random.get()
}
