/*
 * Splits the inbound stream into frames made of a two-byte length and that many body bytes, parses
 * each body through MessageFactory and emits the resulting command. The replay state and
 * bodyLength keep its place between calls, so a frame split across reads resumes at the body.
 */
package app.socket;

import app.socket.command.BaseCommand;

import com.aldano.library.log.LogUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ReplayingDecoder;

import java.util.List;

public class ClientDecoder extends ReplayingDecoder<ReadState> {

    int bodyLength = 0;

    public ClientDecoder() {
        state(ReadState.READ_LEN);
    }

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) throws Exception {
        switch (state()) {
            // There is no break here, so once the length is read the same call goes on into the
            // body.
            case READ_LEN: {
                // The length is read unsigned, so a length of 0x8000 or more stays positive.
                bodyLength = byteBuf.readUnsignedShort();
                checkpoint(ReadState.READ_BODY);
            }
            case READ_BODY: {
                ByteBuf body = byteBuf.readBytes(bodyLength);
                checkpoint(ReadState.READ_LEN);
                try {
                    BaseCommand basePacket = MessageFactory.parse(body);
                    if (basePacket != null) {
                        list.add(basePacket);
                    } else {
                        LogUtil.d("ClientDecoder", String.format("client decoder ilegal command %s", body));
                    }
                } finally {
                    // readBytes returns a new buffer owned here, so it is released even when
                    // parsing throws.
                    body.release();
                }
                bodyLength = 0;
            }
            break;

        }

    }
}
