/*
 * Base for decoded inbound messages. The constructor hands the buffer to the subclass's parseBody,
 * which pulls its fields in order through the read helpers, and each helper advances the buffer's
 * reader index. Subclasses give their type code and label through getType and getName, and callers
 * set the context separately.
 */
package app.socket.command;

import android.util.Log;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public abstract class BaseCommand {
    private ByteBuf buffer;

    public byte readByte() {
        byte value = this.buffer.readByte();
        Log.e("SocketUtil", "value==" + (int) value);
        return value;
    }

    private ChannelHandlerContext context;


    // Subclasses read their fields from the buffer during construction
    public BaseCommand(ByteBuf buffer) {
        this.buffer = buffer;
        // parseBody runs before the subclass's field initializers and constructor body. Any field
        // it sets must therefore have no initializer, or that value would be reset afterwards.
        this.parseBody();
    }

    public abstract String getName();

    public ChannelHandlerContext getContext() {
        return this.context;
    }

    public byte[] readBytes() {
        // The length is an unsigned short from 0 to 65535. If fewer bytes remain, Netty's
        // readBytes throws IndexOutOfBoundsException.
        int length = this.buffer.readUnsignedShort();
        byte[] bytes = new byte[length];
        this.buffer.readBytes(bytes);
        return bytes;
    }

    public abstract void parseBody();

    public int readInt() {
        int value = this.buffer.readInt();
        Log.e("SocketUtil", "value==" + value);
        return value;
    }

    public long readLong() {
        return this.buffer.readLong();
    }

    public short readShort() {
        return this.buffer.readShort();
    }

    public String readString() {
        int length = this.buffer.readUnsignedShort();
        byte[] bytes = new byte[length];
        this.buffer.readBytes(bytes);

        // Returned unchanged if decoding throws, so callers get an empty string rather than null.
        String result = "";
        try {
            result = new String(bytes, "utf-8");
            Log.e("SocketUtil", "result==" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setContext(ChannelHandlerContext context) {
        this.context = context;
    }

    public abstract int getType();
}
