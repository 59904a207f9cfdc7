/*
 * Decodes an inbound type 590 room push with three strings.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class RoomPushCommand extends BaseCommand {
    private String content;
    private String roomId;
    private String sender;

    public RoomPushCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    @Override
    public void parseBody() {
        // The order is room id, sender, content, so the sender comes before the content, the
        // reverse of AllRoomPushCommand and WorldPushCommand.
        this.setRoomId(this.readString());
        this.setSender(this.readString());
        this.setContent(this.readString());
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getContent() {
        return this.content;
    }

    public String getSender() {
        return this.sender;
    }

    @Override
    public String getName() {
        return "RoomPushCommand";
    }

    @Override
    public int getType() {
        return 590;
    }


}
