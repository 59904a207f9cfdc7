package com.poly.base

/**
 * Runs [block] with [value] when there is one; a null value is skipped.
 */
inline fun <T> findNonNull(value: T?, block: (T) -> Unit) {
    if (value != null) block(value)
}
