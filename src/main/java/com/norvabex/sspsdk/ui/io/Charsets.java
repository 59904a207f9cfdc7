package com.norvabex.sspsdk.ui.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charsets LineReader supports.
 */
final class Charsets {
    static final Charset DEFAULT = StandardCharsets.UTF_8;
}
