package com.zenretra.lib.imageloader.cache.disk.naming;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

/**
 * 以图片地址的 hashCode 作缓存文件名
 */
public final class DefaultNameGenerator extends HashCodeFileNameGenerator {
}
