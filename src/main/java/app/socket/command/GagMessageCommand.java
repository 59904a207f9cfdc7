/*
 * Decodes an inbound type 1100 gag notice: three strings followed by an integer duration, all read
 * in parseBody.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class GagMessageCommand extends BaseCommand {


    private int duration;
    private String operator;
    private String roomId;
    private String targetUser;

    public GagMessageCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setTargetUser(String user) {
        this.targetUser = user;
    }

    @Override
    public void parseBody() {
        // The order is room id, target user, operator, then duration. Duration is a four-byte int
        // read after the strings, so it sits at the end of the body.
        this.setRoomId(this.readString());
        this.setTargetUser(this.readString());
        this.setOperator(this.readString());
        this.setDuration(this.readInt());
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getOperator() {
        return this.operator;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getTargetUser() {
        return this.targetUser;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getName() {
        return "GagMessageCommand";
    }

    @Override
    public int getType() {
        return 1100;
    }
}
