/*
 * Declares an empty public class with no members.
 */
package com.aldano.library.util;

public class Placeholder {}
