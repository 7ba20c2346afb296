/*
 * One shared generator, seeded with the clock when first loaded, serves all nextInt callers.
 */
package com.syvinor.shake.internal

internal abstract class RandomSource {

    companion object {

        private val random = kotlin.random.Random(System.currentTimeMillis())

        fun nextInt(): Int {
            return random.nextInt()
        }
    }
}
