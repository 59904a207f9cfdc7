/*
 * Splits a list, in order, into new lists of at most chunkSize elements each, with any remainder
 * in the last one.
 */
package com.poly.base

class ListChunker {
    companion object {
        fun <T> chunk(messagesList: ArrayList<T>, chunkSize: Int): ArrayList<ArrayList<T>>? {
            val totalSize = messagesList.size
            // Ceiling division: 10 items with chunkSize 4 gives (10+3)/4 = 3 chunks, the last
            // holding items 8 and 9; an empty list gives 0 chunks and an empty result.
            val numChunks = (totalSize + chunkSize - 1) / chunkSize // Calculate the number of chunks

            val chunks = ArrayList<ArrayList<T>>(numChunks)

            for (i in 0 until numChunks) {
                val fromIndex = i * chunkSize
                val toIndex = minOf((i + 1) * chunkSize, totalSize)
                val chunk = ArrayList(messagesList.subList(fromIndex, toIndex))
                chunks.add(chunk)
            }

            return chunks
        }
    }
}
