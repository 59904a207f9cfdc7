/*
 * Package-private class that declares no fields, methods or constructors of its own.
 */
package com.lenovo.sdk.ads;

class EmptyHolder4 {
}
