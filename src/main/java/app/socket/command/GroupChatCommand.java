/*
 * Decodes an inbound type 52 group chat message with five strings read in the order group id,
 * message, nickname, extra, target.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class GroupChatCommand extends BaseCommand {

    private String extra;
    private String target;
    private String nickname;
    private String message;
    private String groupId;


    public GroupChatCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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
        // Same five-string layout as ChatCommand, with the group id in the first slot. A
        // zero-length field gives "" here, never null.
        this.setGroupId(this.readString());
        this.setMessage(this.readString());
        this.setNickname(this.readString());
        this.setExtra(this.readString());
        this.setTarget(this.readString());
    }

    public String getGroupId() {
        return this.groupId;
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
        return "GroupChatCommand";
    }

    @Override
    public int getType() {
        return 52;
    }
}
