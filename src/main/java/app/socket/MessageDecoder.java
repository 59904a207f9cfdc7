/*
 * Frames the inbound stream for the client pipeline: each frame is a two-byte unsigned length and
 * a body that MessageFactory.parse turns into a command.
 */
package app.socket;

import com.aldano.library.log.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.EmptyByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ReplayingDecoder;

import java.util.List;

public class MessageDecoder extends ReplayingDecoder {
    int frameLength = 0;

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {

        // If the body is incomplete, readBytes raises ReplayingDecoder's replay signal, an Error
        // rather than an Exception, so the catch skips it and the whole frame is retried from its
        // length.
        if (byteBuf.readableBytes() >= 2) {
            frameLength = byteBuf.readUnsignedShort();
            ByteBuf body = null;
            try {
                // The length is read as unsigned, so bodies up to 65535 bytes are read whole.
                body = byteBuf.readBytes(frameLength);
                // A zero-length frame yields an empty buffer and is logged instead of parsed.
                if (body != null && !(body instanceof EmptyByteBuf)) {
                    list.add(MessageFactory.parse(body));
                } else {
                    LogUtil.d("ClientDecoder", String.format("client decoder ilegal command %s", body));
                }
            } catch (Exception e) {
                LogUtil.d("MessageDecoder>>>", e);
            } finally {
                if (body != null) {
                    body.release();
                }
                frameLength = 0;
            }
        }
    }


}
