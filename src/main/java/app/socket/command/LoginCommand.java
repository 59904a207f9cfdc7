/*
 * Inbound type 0 message with no body fields; parseBody reads nothing, so the buffer's reader
 * index stays where it was.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class LoginCommand extends BaseCommand {
    public LoginCommand(ByteBuf buffer) {
        super(buffer);
    }

    @Override
    public String getName() {
        return "LoginCommand";
    }


    @Override
    public void parseBody() {
    }

    @Override
    public int getType() {
        return 0;
    }
}
