/*
 * Decodes an inbound type 1200 un-gag notice with the same three strings as GagMessageCommand but
 * no duration.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class UnGagMessageCommand extends BaseCommand {

    private String operator;
    private String roomId;
    private String targetUser;


    public UnGagMessageCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public void setTargetUser(String targetUser)
    {
        this.targetUser = targetUser;
    }

    @Override
    public void parseBody()
    {
        // The order is room id, target user, operator, so the body ends after the third string
        // instead of with an int.
        this.setRoomId(this.readString());
        this.setTargetUser(this.readString());
        this.setOperator(this.readString());
    }

    public String getRoomId()
    {
        return this.roomId;
    }

    public String getOperator()
    {
        return this.operator;
    }

    public String getTargetUser()
    {
        return this.targetUser;
    }

    @Override
    public String getName() {
        return "UnGagMessageCommand";
    }

    @Override
    public int getType() {
        return 1200;
    }
}
