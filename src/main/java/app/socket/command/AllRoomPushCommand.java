/*
 * Decodes an inbound type 610 message whose body is two strings, content then sender, which
 * parseBody reads during construction.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class AllRoomPushCommand extends BaseCommand {
    private String content;
    private String sender;

    public AllRoomPushCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }

    @Override
    public void parseBody() {
        // The first string in the body is the content and the second is the sender.
        this.setContent(this.readString());
        this.setSender(this.readString());
    }

    public String getContent()
    {
        return this.content;
    }

    public String getSender()
    {
        return this.sender;
    }

    @Override
    public String getName() {
        return "AllRoomPushCommand";
    }

    @Override
    public int getType() {
        return 610;
    }
}
