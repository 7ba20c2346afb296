package com.syvinor.shake.internal

import org.junit.Assert.assertTrue
import org.junit.Test

class RandomSourceTest {
    @Test
    fun successiveValuesVary() {
        assertTrue((1..20).map { RandomSource.nextInt() }.toSet().size > 1)
    }
}
