package com.zenretra.hads.util.parse;

/**
 * 响应原样作为文本
 */
public final class StringParser extends BaseJsonParser<String> {

    @Override
    public final Object parse(Object object) {
        return object == null ? null : object.toString();
    }
}
