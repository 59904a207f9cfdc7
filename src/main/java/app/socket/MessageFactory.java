/*
 * Turns one frame body into a command object by reading a four-byte protocol code and then letting
 * the matching command's constructor read the rest of the same buffer. An unknown code returns
 * null, which ClientDecoder logs and MessageDecoder passes on as it is.
 */
package app.socket;

import app.socket.command.AllRoomPushCommand;
import app.socket.command.BaseCommand;
import app.socket.command.ChatCommand;
import app.socket.command.ClientPushCommand;
import app.socket.command.EnterRoomCommand;
import app.socket.command.ErrorCommand;
import app.socket.command.ExitRoomCommand;
import app.socket.command.GagMessageCommand;
import app.socket.command.KickMessageCommand;
import app.socket.command.LoginCommand;
import app.socket.command.LogoutCommand;
import app.socket.command.OfflineCommand;
import app.socket.command.OnePointLoginCommand;
import app.socket.command.PingCommand;
import app.socket.command.RoomPushCommand;
import app.socket.command.SynchronizationCommand;
import app.socket.command.SystemSinglePushCommand;
import app.socket.command.UnGagMessageCommand;
import app.socket.command.WorldPushCommand;

import com.aldano.library.log.LogUtil;

import io.netty.buffer.ByteBuf;

public class MessageFactory {
    /**
     * The buffer must start at the code. For body bytes 00 00 00 3A the code reads as 58 and a
     * ChatCommand is built. Both decoders release the buffer themselves after this call.
     */
    public static BaseCommand parse(ByteBuf byteBuf) {
        BaseCommand basePacket = null;
        // readInt reads big-endian and throws if fewer than four bytes remain, for example on an
        // empty body.
        int protoclCode = byteBuf.readInt();
        LogUtil.d("SocketUtil", "protocolCode == " + protoclCode);
        switch (protoclCode) {
            // Code 0 builds a LoginCommand, while the constant named CODE_LOGIN (50) is handled
            // further down with a different type.
            case MessageCodes.CODE_ZERO:
                basePacket = new LoginCommand(byteBuf);
                break;
            case MessageCodes.CODE_ONE:
                basePacket = new ErrorCommand(byteBuf);
                break;
            // Two codes fall through to one case, so both 50 and 53 become EnterRoomCommand.
            case MessageCodes.CODE_LOGIN:
            case MessageCodes.CODE_ACK:
                basePacket = new EnterRoomCommand(byteBuf);
                break;
            case MessageCodes.CODE_LOGOUT:
                basePacket = new LogoutCommand(byteBuf);
                break;
            case MessageCodes.CODE_HEARTBEAT:
                basePacket = new PingCommand(byteBuf);
                break;
            case MessageCodes.CODE_57:
                basePacket = new ExitRoomCommand(byteBuf);
                break;
            // The cases are not in numeric order; 590 sits among the two-digit codes.
            case MessageCodes.CODE_590:
                basePacket = new RoomPushCommand(byteBuf);
                break;
            case MessageCodes.CODE_58:
                basePacket = new ChatCommand(byteBuf);
                break;
            case MessageCodes.CODE_59:
                basePacket = new ClientPushCommand(byteBuf);
                break;
            case MessageCodes.CODE_60:
                basePacket = new SynchronizationCommand(byteBuf);
                break;
            case MessageCodes.CODE_570:
                basePacket = new SystemSinglePushCommand(byteBuf);
                break;
            case MessageCodes.CODE_580:
                basePacket = new OfflineCommand(byteBuf);
                break;
            case MessageCodes.CODE_600:
                basePacket = new WorldPushCommand(byteBuf);
                break;
            case MessageCodes.CODE_610:
                basePacket = new AllRoomPushCommand(byteBuf);
                break;
            case MessageCodes.CODE_910:
                basePacket = new OnePointLoginCommand(byteBuf);
                break;
            case MessageCodes.CODE_1000:
                basePacket = new KickMessageCommand(byteBuf);
                break;
            case MessageCodes.CODE_1100:
                basePacket = new GagMessageCommand(byteBuf);
                break;
            case MessageCodes.CODE_1200:
                basePacket = new UnGagMessageCommand(byteBuf);
                break;
        }
        return basePacket;
    }
}
