/*
 * Source-only meta-annotation placed on annotation classes to list their allowed byte values.
 */
package com.quadatro.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class ByteDef(
    val v: ByteArray = []
)
