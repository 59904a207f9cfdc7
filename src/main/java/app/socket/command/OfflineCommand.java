/*
 * Decodes an inbound type 580 offline notice carrying a user id and then a message.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class OfflineCommand extends BaseCommand {

    private String message;
    private String userId;

    public OfflineCommand(ByteBuf buffer)
    {
        super(buffer);
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public void parseBody()
    {
        // The user id comes first, then the message; each becomes "" when its length prefix is
        // zero.
        this.setUserId(this.readString());
        this.setMessage(this.readString());
    }

    public String getUserId()
    {
        return this.userId;
    }

    public String getMessage()
    {
        return this.message;
    }

    @Override
    public String getName() {
        return "OfflineCommand";
    }
    @Override
    public int getType() {
        return 580;
    }
}
