package com.quadatro.utils.json

/**
 * Marks a class whose fields and constructors are read by reflection (JSON), so that shrinking
 * keeps them.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class KeepFieldsAndConstructors
