package app.socket.command;

import io.netty.buffer.ByteBuf;

/**
 * Type 51 with an empty body.
 */
public class LogoutCommand extends BaseCommand {
    public LogoutCommand(ByteBuf buffer) {
        super(buffer);
    }

    @Override
    public String getName() {
        return "LogoutCommand";
    }

    @Override
    public void parseBody() {
    }

    @Override
    public int getType() {
        return 51;
    }
}
