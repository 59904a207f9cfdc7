/*
 * Empty FileProvider subclass; every behaviour is inherited unchanged.
 */
package com.video.lizhi.utils.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
