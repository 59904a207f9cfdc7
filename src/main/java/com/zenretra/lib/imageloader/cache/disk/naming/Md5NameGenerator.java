package com.zenretra.lib.imageloader.cache.disk.naming;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * 以图片地址的 MD5 作缓存文件名
 */
public final class Md5NameGenerator extends Md5FileNameGenerator {
}
