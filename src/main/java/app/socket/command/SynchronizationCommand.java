/*
 * Decodes an inbound type 60 sync message made of three strings and a trailing one-byte flag.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class SynchronizationCommand extends BaseCommand {
    /**
     * Named values for the flag byte; parseBody stores whatever byte arrives without comparing it
     * to these.
     */
    public static final byte FLAG_OFF = (byte) 0;
    public static final byte FLAG_ON = (byte) 1;
    private byte flag;
    private String roomId;
    private String token;
    private String userId;

    public SynchronizationCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void parseBody() {
        this.setRoomId(this.readString());
        this.setUserId(this.readString());
        this.setToken(this.readString());
        // The flag is a single byte read last, after room id, user id and token, and readByte logs
        // its value.
        this.setFlag(this.readByte());
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public byte getFlag() {
        return this.flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    @Override
    public String getName() {
        return "SynchronizationCommand";
    }

    @Override
    public int getType() {
        return 60;
    }
}
