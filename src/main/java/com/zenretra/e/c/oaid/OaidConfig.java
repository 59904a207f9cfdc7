/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenretra.e.c.oaid;

public final class OaidConfig {
}
