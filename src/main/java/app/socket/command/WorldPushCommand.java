/*
 * Decodes an inbound type 600 push with two strings, content and sender.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class WorldPushCommand extends BaseCommand {

    private String content;
    private String sender;

    public WorldPushCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public void parseBody() {
        // Content comes first; a zero length prefix gives an empty string for that field.
        this.setContent(this.readString());
        this.setSender(this.readString());
    }

    public String getContent() {
        return this.content;
    }

    public String getSender() {
        return this.sender;
    }

    @Override
    public String getName() {
        return "WorldPushCommand";
    }

    @Override
    public int getType() {
        return 600;
    }
}
