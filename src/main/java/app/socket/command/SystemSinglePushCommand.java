/*
 * Decodes an inbound type 570 push addressed to one user: content, then target user.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class SystemSinglePushCommand extends BaseCommand {

    private String content;
    private String targetUser;

    public SystemSinglePushCommand(ByteBuf buffer)
    {
        super(buffer);
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setTargetUser(String targetUser)
    {
        this.targetUser = targetUser;
    }

    @Override
    public void parseBody()
    {
        // Content is read before the target user. With both empty, the body is 4 bytes: two zero
        // length prefixes.
        this.setContent(this.readString());
        this.setTargetUser(this.readString());
    }

    public String getContent()
    {
        return this.content;
    }

    public String getTargetUser()
    {
        return this.targetUser;
    }

    @Override
    public String getName() {
        return "SystemSinglePushCommand";
    }

    @Override
    public int getType() {
        return 570;
    }
}
