/*
 * Decodes an inbound type 59 push holding three strings.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class ClientPushCommand extends BaseCommand {
    private String payload;
    private String channel;
    private String tag;

    public ClientPushCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void parseBody() {
        // The reads go channel, tag, payload, which differs from the order the fields are declared
        // in; only the order of these calls matters.
        this.setChannel(this.readString());
        this.setTag(this.readString());
        this.setPayload(this.readString());
    }

    public String getChannel() {
        return this.channel;
    }

    public String getPayload() {
        return this.payload;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public String getName() {
        return "ClientPushCommand";
    }

    @Override
    public int getType() {
        return 59;
    }
}
