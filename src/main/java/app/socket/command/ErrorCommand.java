/*
 * Decodes an inbound type 1 error made of two integers and a message string.
 */
package app.socket.command;

import io.netty.buffer.ByteBuf;

public class ErrorCommand extends BaseCommand {
    private int code;
    private String message;
    private int subcode;

    public ErrorCommand(ByteBuf buffer) {
        super(buffer);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubcode(int subcode) {
        this.subcode = subcode;
    }

    @Override
    public void parseBody() {
        // code and subcode are four-byte big-endian ints read before the string. The body
        // therefore needs at least 10 bytes: 4 + 4 + 2 for the length of an empty message.
        this.setCode(this.readInt());
        this.setSubcode(this.readInt());
        this.setMessage(this.readString());
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public int getSubcode() {
        return this.subcode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return "ErrorCommand";
    }

    @Override
    public int getType() {
        return 1;
    }
}
