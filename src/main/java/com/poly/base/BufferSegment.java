/*
 * Manages fixed 8192-byte chunks linked into a circular doubly linked list, where each segment's
 * readable bytes are data[pos, limit). Segments can be split in two, can share one backing array,
 * and can receive bytes appended from another segment. The owner and shared flags decide whether
 * an array may be written into or compacted.
 */
package com.poly.base;

public final class BufferSegment {

    public BufferSegment next;
    public BufferSegment prev;

    /**
     * Readable bytes run from pos up to limit: split and writeTo consume from pos, and writeTo
     * appends to a sink at its limit.
     */
    public int limit;
    public int pos;
    /**
     * owner lets writeTo append into data; shared means another segment reads the same array, so
     * writeTo may not compact it.
     */
    public boolean owner;
    public boolean shared;
    public final byte[] data;

    public BufferSegment() {
        data = new byte[8192];
        owner = true;
        shared = false;
    }

    // Unlinks this segment and returns its successor, or null if it was the only one.
    public BufferSegment pop() {
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;

       return result;
    }

    /**
     * Returns a view of the same bytes that is not the owner, so writeTo rejects it as a sink and
     * also refuses to compact this segment.
     */
    public BufferSegment share() {
        shared = true;
        return new BufferSegment(data, pos, limit, true, false);
    }

    public BufferSegment(
        byte[] data,
        int pos,
        int limit,
        boolean shared,
        boolean owner
    ) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public BufferSegment insertAfter(BufferSegment segment) {
        // The segment must already be linked, since next is dereferenced to splice the new segment
        // in.
        segment.prev = this;
        segment.next = this.next;
        next.prev = segment;
        this.next = segment;
        return segment;
    }

    /**
     * Takes the first byteCount bytes off into a new segment: with pos 0 and limit 5000,
     * split(2000) shares the array for 0..2000 and moves this pos to 2000, while split(100) copies
     * 100 bytes instead.
     */
    public BufferSegment split(int byteCount) {
        if (byteCount <= 0 || byteCount > limit - pos) {
            throw new IllegalArgumentException();
        }

        // Large splits share the backing array; small ones copy into a pooled segment.
        BufferSegment newSegment;
        if (byteCount >= 1024) {
            newSegment = share();
        } else {
            newSegment = SegmentPool.take();
            System.arraycopy(data, pos, newSegment.data, 0, byteCount);
        }

        newSegment.limit = newSegment.pos + byteCount;
        this.pos += byteCount;
        // The new segment holds the earlier bytes, so it is linked before this one to keep byte
        // order.
        prev.insertAfter(newSegment);
        return newSegment;
    }

    public void writeTo(BufferSegment sink, int byteCount) {

        if (!sink.owner) {
            throw new IllegalArgumentException();
        }

        // Not enough room at the end: compact the sink's data to the start of its array.
        if (sink.limit + byteCount > 8192) {

            if (sink.shared) {
                throw new IllegalArgumentException();
            }

            if (sink.limit + byteCount - sink.pos > 8192) {
                throw new IllegalArgumentException();
            }

            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }

        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
