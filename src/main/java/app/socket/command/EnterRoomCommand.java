/*
 * Decodes an inbound type 50 room-entry message. parseBody reads room id, password, nickname and
 * avatar; status is not part of the body.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class EnterRoomCommand extends BaseCommand {

    private String avatar;
    private String nickname;
    private String password;
    private String roomId;
    /**
     * Not read from the buffer; the constructor sets it.
     */
    private int status;

    public EnterRoomCommand(ByteBuf buffer) {
        super(buffer);
        // This runs after parseBody, so each new instance starts with status -1 whatever the
        // buffer held, and only setStatus changes it.
        this.status = -1;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void parseBody() {
        this.setRoomId(this.readString());
        this.setPassword(this.readString());
        this.setNickname(this.readString());
        this.setAvatar(this.readString());
    }

    public String getRoomId() {
        return this.roomId;
    }


    public String getNickname() {
        return this.nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getStatus() {
        return this.status;
    }

    public String getPassword() {
        return this.password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getName() {
        return "EnterRoomCommand";
    }

    @Override
    public int getType() {
        return 50;
    }
}
