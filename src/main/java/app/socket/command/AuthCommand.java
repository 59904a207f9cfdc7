/*
 * Decodes an inbound type 0 message whose single body field is kept as raw bytes and not decoded
 * to text.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class AuthCommand extends BaseCommand {

    private byte[] token;

    public AuthCommand(ByteBuf buffer) {
        super(buffer);
    }


    public void setToken(byte[] token) {
        this.token = token;
    }


    @Override
    public void parseBody() {
        // readBytes leaves the field undecoded; a zero length prefix gives an empty array.
        this.setToken(this.readBytes());
    }

    public byte[] getToken() {
        return this.token;
    }

    @Override
    public String getName() {
        return "AuthCommand";
    }


    @Override
    public int getType() {
        return 0;
    }
}
