/*
 * Decodes an inbound type 910 message whose only body field is a token string.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class OnePointLoginCommand extends BaseCommand {
    private String token;

    public OnePointLoginCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void parseBody() {
        // Unlike AuthCommand, this token is decoded to a String.
        this.setToken(this.readString());
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public String getName() {
        return "OnePointLoginCommand";
    }

    @Override
    public int getType() {
        return 910;
    }
}
