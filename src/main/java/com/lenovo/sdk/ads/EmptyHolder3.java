/*
 * Empty package-private class with no fields or methods.
 */
package com.lenovo.sdk.ads;

class EmptyHolder3 {
}
