/*
 * Measures and empties the app's external cache directory while sparing the m3u8 download folder.
 * getTotalCacheSize sums every file under the cache with getFolderSize, subtracts the
 * m3u8Downloader subfolder, and turns the byte count into a K/M/GB/TB label with getFormatSize.
 * clearAllCache deletes top-level files and, through the recursive deleteDir, every subdirectory
 * whose path does not contain m3u8Down.
 */
package com.video.lizhi.utils

import android.annotation.SuppressLint
import android.content.Context
import com.aldano.library.log.LogUtil
import java.io.File
import java.math.BigDecimal

class DataCleanManager {

    companion object {

        /**
         * Deletes depth-first, so the directory is already empty when delete is called on it; the
         * first failing child stops the walk and returns false, and any exception returns true.
         */
        private fun deleteDir(dir: File?): Boolean {
            try {
                if (dir != null && dir.isDirectory) {
                    for (str in dir.list()) {
                        val success = deleteDir(File(dir, str))
                        if (!success) {
                            return false
                        }
                    }
                }
                return dir!!.delete()
            } catch (e: Exception) {
                return true
            }

        }

        //删除指定目录下文件及目录
        fun clearAllCache(context: Context): Boolean {
            try {
                // A null externalCacheDir throws here and is caught, giving false.
                val files = context.externalCacheDir!!.listFiles()
                for (i in files.indices) {
                    if (files[i].isFile) {
                        files[i].delete()
                    } else {
                        val path = files[i].path
                        if (!path.contains("m3u8Down")) {
                            deleteDir(files[i])
                            KLOG.e("打印文件夹路径" + files[i].path)
                        }
                    }

                    // True is returned only after the last entry is handled, so an empty cache
                    // directory also returns false.
                    if (i + 1 >= files.size) {
                        return true
                    }
                }
            } catch (e: Exception) {
            }
            return false
        }


        fun getFolderSize(file: File): Long {
            var size: Long = 0
            try {
                // listFiles gives null for a missing path or a plain file, so the loop throws, the
                // exception is caught and 0 is returned.
                val fileList = file.listFiles()
                for (i in fileList.indices) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory) {
                        size += getFolderSize(fileList[i])
                    } else {
                        size += fileList[i].length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                LogUtil.d("error---hom detection")
            }
            return size
        }


        //格式化文件大小
        fun getFormatSize(size: Double): String {
            // Each tier divides by 1024 and is rounded half up to two places: 1536 bytes gives
            // 1.50K, 5242880 gives 5.00M, and anything below 1024 bytes gives 0K.
            val kiloByte = size / 1024
            if (kiloByte < 1)
                return "0K"

            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                val result1 = BigDecimal(java.lang.Double.toString(kiloByte))
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "K"
            }

            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                val result2 = BigDecimal(java.lang.Double.toString(megaByte))
                return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "M"
            }

            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                val result3 = BigDecimal(java.lang.Double.toString(gigaByte))
                return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "GB"
            }
            val result4 = BigDecimal(teraBytes)
            return (result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    + "TB")
        }


        @SuppressLint("NewApi")
        //获取目录文件大小
        fun getTotalCacheSize(conetxt: Context): String {
            var cacheSize = 0L
            try {
                cacheSize = cacheSize + getFolderSize(conetxt.externalCacheDir!!)
                val path = (conetxt.externalCacheDir!!.path + "/m3u8Downloader")
                KLOG.e("打印路径"+path)
                // If the download folder is absent its size is 0, so nothing is subtracted.
                cacheSize -= getFolderSize(File(path))
            } catch (e: Exception) {
                // Reached when externalCacheDir is null, so the caller sees 0K.
                return getFormatSize(0.0);
            }
            return getFormatSize(cacheSize.toDouble())
        }
    }

}
