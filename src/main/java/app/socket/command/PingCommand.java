/*
 * Inbound type 51 ping with an empty body: parseBody consumes no bytes, and the class only
 * supplies its name and type.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class PingCommand extends BaseCommand {
    public PingCommand(ByteBuf buffer) {
        super(buffer);
    }

    @Override
    public String getName() {
        return "PingCommand";
    }

    @Override
    public void parseBody() {
    }

    @Override
    public int getType() {
        return 51;
    }
}
