/*
 * Decodes an inbound type 58 chat message with five strings, read during construction in the order
 * room id, message, nickname, extra, target.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class ChatCommand extends BaseCommand {
    private String nickname;
    private String extra;
    private String message;
    private String roomId;
    private String target;

    public ChatCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void parseBody() {
        // The setters only store values, so the order of these reads alone decides which string
        // goes into which property. Swapping two lines would mix up fields without any error.
        this.setRoomId(this.readString());
        this.setMessage(this.readString());
        this.setNickname(this.readString());
        this.setExtra(this.readString());
        this.setTarget(this.readString());
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getTarget() {
        return this.target;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getName() {
        return "ChatCommand";
    }

    @Override
    public int getType() {
        return 58;
    }
}
