/*
 * Decodes an inbound type 57 exit notice with three strings: room id, user id, reason.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class ExitRoomCommand extends BaseCommand {

    private String reason;
    private String roomId;
    private String userId;

    public ExitRoomCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void parseBody() {
        // Each readString consumes a two-byte length plus that many bytes, so a body of three
        // empty strings is exactly 6 bytes.
        this.setRoomId(this.readString());
        this.setUserId(this.readString());
        this.setReason(this.readString());
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getReason() {
        return this.reason;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public String getName() {
        return "ExitRoomCommand";
    }

    @Override
    public int getType() {
        return 57;
    }
}
