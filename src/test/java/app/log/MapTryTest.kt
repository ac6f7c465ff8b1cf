/*
 * Checks that mapTry keeps order and drops elements whose mapping throws or gives null.
 */
package app.log

import org.junit.Assert.assertEquals
import org.junit.Test

class MapTryTest {
    @Test
    fun failingAndNullResultsAreDropped() {
        val results = sequenceOf(5, 0, -1, 2).mapTry { if (it < 0) null else 10 / it }.toList()
        assertEquals(listOf(2, 5), results)
    }
}
