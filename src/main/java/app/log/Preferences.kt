package app.log

import android.content.Context
import android.content.SharedPreferences
import app.json.SafeFunction

/**
 * appKey, the cached config and its timestamp all live in this one private preferences file.
 */
fun Context.preferences(): SharedPreferences  = getSharedPreferences("io.galmefen.peer", Context.MODE_PRIVATE)

/**
 * Maps each element with [block], dropping elements for which [SafeFunction] yields null.
 */
internal fun <T, R> Sequence<T>.mapTry(block: (T) -> R): Sequence<R> {
    return mapNotNull(SafeFunction(block));
}
