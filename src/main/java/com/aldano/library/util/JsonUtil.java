package com.aldano.library.util;

/** Another name of JsonUtils. */
public class JsonUtil extends JsonUtils {
}
