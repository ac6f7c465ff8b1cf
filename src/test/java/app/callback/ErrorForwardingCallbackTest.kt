/*
 * Checks that the callback hands its wrapper to the wrapper's listener on each completion, whether
 * it gets an exception or null.
 */
package app.callback

import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorForwardingCallbackTest {
    @Test
    fun completionHandsTheWrapperToItsListener() {
        val completed = mutableListOf<SocketWrapper>()
        val wrapper = SocketWrapper { completed.add(it) }
        val callback = ErrorForwardingCallback(wrapper)

        callback.onCompleted(RuntimeException("closed"))
        callback.onCompleted(null)

        assertEquals(listOf(wrapper, wrapper), completed)
    }
}
