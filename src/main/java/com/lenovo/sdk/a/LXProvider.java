/*
 * Adds no behavior to the androidx FileProvider it extends; every method is inherited.
 */
package com.lenovo.sdk.a;

import androidx.core.content.FileProvider;

public class LXProvider extends FileProvider {
}
