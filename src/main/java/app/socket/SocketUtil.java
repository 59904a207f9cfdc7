/*
 * Encodes outgoing client messages into binary packets and writes them to a Netty channel. Each
 * builder starts with a four-byte big-endian type code, then (except ping) a header string and the
 * message fields, each as a two-byte-length-prefixed UTF-8 string. writePacket adds an outer
 * two-byte prefix holding the body length and sends the frame. Most type codes here equal
 * getType() of the matching command classes, such as 52 for group chat and 1100 for gag. connect
 * stores the ConnectionManager instance in a static field so that disconnect can reach it later.
 */
package app.socket;

import com.aldano.library.log.LogUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

public class SocketUtil {
    /**
     * Written as the first string of every packet except ping; sendLogin writes its caller's
     * header instead.
     */
    private static final String HEADER = "leshow";
    private static ConnectionManager connectionManager;
    private static SocketUtil instance;

    private SocketUtil() {
    }

    // Writes a length-prefixed (short) UTF-8 string; null values are skipped
    private void writeString(ByteBuf byteBuf, String value) {
        // A null value writes nothing, not even a zero length, so the next field takes its place
        // in the packet.
        if (value != null) {
            try {
                // If encoding throws, the stack trace is printed and the field is left out. For
                // example, "leshow" is written as 00 06 followed by its six bytes.
                byte[] bytes = value.getBytes("utf-8");
                // The prefix is an unsigned two-byte length; it counts bytes, not chars.
                byteBuf.writeShort(bytes.length);
                byteBuf.writeBytes(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SocketUtil getInstance() {
        if (instance == null) {
            instance = new SocketUtil();
        }
        return instance;
    }

    private ByteBuf buildUnGagPacket(String roomId, String userId) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(1200);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, roomId);
        writeString(byteBuf, userId);
        return byteBuf;
    }

    /**
     * Type 59 packet: header, target, payload.
     */
    private ByteBuf buildClientPushPacket(String target, String payload) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(59);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, target);
        writeString(byteBuf, payload);
        return byteBuf;
    }

    private ByteBuf buildSynchronizationPacket(String roomId, String userId) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(60);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, roomId);
        writeString(byteBuf, userId);
        return byteBuf;
    }

    /**
     * Type 1200 body used by sendUnGag: header, then room id and user id in that order.
     */
    private ByteBuf buildUnGagRequest(String roomId, String userId) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(1200);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, roomId);
        writeString(byteBuf, userId);
        return byteBuf;
    }

    /**
     * Type 70 packet: header, content, extra.
     */
    private ByteBuf buildPacketType70(String content, String extra) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(70);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, content);
        writeString(byteBuf, extra);
        return byteBuf;
    }

    /**
     * Type 1100 packet: header, room id, user id.
     */
    private ByteBuf buildGagMessagePacket(String roomId, String userId) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(1100);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, roomId);
        writeString(byteBuf, userId);
        return byteBuf;
    }

    /**
     * Joins userId and extra with '#' into one field, so "42" and "web" become "42#web". A null
     * part becomes the text "null" through string concatenation, so this field is never skipped.
     */
    private ByteBuf buildAuthPacket(String userId, String token, String extra) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(0);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, userId + "#" + extra);
        writeString(byteBuf, token);
        return byteBuf;
    }

    /**
     * Type 51 with no header or fields, so the body is four bytes and writePacket frames it as 00
     * 04 00 00 00 33 (0x33 is 51).
     */
    private ByteBuf buildPingPacket() {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(51);
        return byteBuf;
    }

    /**
     * Builds the type 0 packet inline with the caller's header instead of HEADER. It writes userId
     * and token as separate strings, unlike buildAuthPacket, which combines userId with extra.
     */
    public void sendLogin(Channel channel, String header, String userId, String token) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(0);
        writeString(byteBuf, header);
        writeString(byteBuf, userId);
        writeString(byteBuf, token);
        writePacket(channel, byteBuf);
    }

    public void sendUnGag(Channel channel, String roomId, String userId) {
        writePacket(channel, buildUnGagRequest(roomId, userId));
    }


    public void sendPacketType70(Channel channel, String content, String extra) {
        writePacket(channel, buildPacketType70(content, extra));
    }


    public void sendAuth(Channel channel, String userId, String token, String extra) {
        writePacket(channel, buildAuthPacket(userId, token, extra));
    }

    public void sendEnterRoom(Channel channel, String groupId, String userId, String message) {
        writePacket(channel, buildGroupChatPacket(groupId, userId, message, groupId));
    }

    /**
     * Type 50 packet: header, group id, nickname, avatar. The type is logged before the fields are
     * written.
     */
    private ByteBuf buildEnterRoomPacket(String groupId, String nickName, String avatar) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(50);
        LogUtil.log(TAG, "TYPE_ENTER_ROOM ===50");
        writeString(byteBuf, HEADER);
        writeString(byteBuf, groupId);
        writeString(byteBuf, nickName);
        writeString(byteBuf, avatar);
        return byteBuf;
    }


    /**
     * Type 57 packet: header, room id, user id.
     */
    private ByteBuf buildExitRoomPacket(String roomId, String userId) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(57);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, roomId);
        writeString(byteBuf, userId);
        return byteBuf;
    }


    public void sendClientPush(Channel channel, String target, String payload) {
        writePacket(channel, buildClientPushPacket(target, payload));
    }


    public void sendSynchronization(Channel channel, String roomId, String userId) {
        writePacket(channel, buildSynchronizationPacket(roomId, userId));
    }

    /**
     * Type 58 with four fields after the header: user id, room id, message, type.
     */
    private ByteBuf buildChatPacket(String userId, String roomId, String message, String type) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(58);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, userId);
        writeString(byteBuf, roomId);
        writeString(byteBuf, message);
        writeString(byteBuf, type);
        return byteBuf;
    }

    /**
     * Type 52 with four fields after the header; sendGroupChat passes its arguments straight
     * through.
     */
    private ByteBuf buildGroupChatPacket(String groupId, String userId, String nickname, String extra) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(52);
        writeString(byteBuf, HEADER);
        writeString(byteBuf, groupId);
        writeString(byteBuf, userId);
        writeString(byteBuf, nickname);
        writeString(byteBuf, extra);
        return byteBuf;
    }

    // Frames the packet with a short length prefix and sends it if the channel is active
    private void writePacket(Channel channel, ByteBuf allocatePacket) {
        // The prefix counts only the body, not its own two bytes, so a 4-byte ping body gives a
        // 6-byte frame that starts 00 04. writeBytes with an explicit source index copies from
        // offset 0 without moving the source's reader index.
        int length = allocatePacket.readableBytes();
        ByteBuf framed = Unpooled.buffer(length + 2);
        framed.writeShort(length);
        framed.writeBytes(allocatePacket, 0, length);
        // When the channel is not active, the frame is dropped and the caller gets no error.
        if (channel.isActive()) {
            channel.writeAndFlush(framed);
        }
    }


    public void sendGagMessage(Channel channel, String roomId, String userId) {
        writePacket(channel, buildGagMessagePacket(roomId, userId));
    }


    /**
     * Type 53 packet built inline and logged: header, user id, room id, message.
     */
    public void sendRoomMessage(Channel channel, String userId, String roomId, String message) {
        ByteBuf byteBuf = Unpooled.buffer();
        byteBuf.writeInt(53);
        LogUtil.log(TAG, "inner room message ==53");
        writeString(byteBuf, HEADER);
        writeString(byteBuf, userId);
        writeString(byteBuf, roomId);
        writeString(byteBuf, message);
        writePacket(channel, byteBuf);
    }

    public static int messageCount;
    public static final String TAG = "SocketUtil";

    public void connect(String ip, int port, ConnectionManager.ConnectionListener connectionListener) {
        // Storing the singleton here is what later lets disconnect find it.
        connectionManager = ConnectionManager.getInstance();
        connectionManager.connect(ip, port, connectionListener);
    }

    public void disconnect() {
        // Copies the static field into a local so the null check and the call use the same
        // reference. Before any connect the field is null and nothing happens.
        ConnectionManager manager = connectionManager;
        if (manager != null) {
            manager.disconnect();
        }
    }

    public void sendPing(Channel channel) {
        writePacket(channel, buildPingPacket());
    }

    public void sendChat(Channel channel, String userId, String roomId, String message, String type) {
        writePacket(channel, buildChatPacket(userId, roomId, message, type));
    }

    public void sendEnterRoomSimple(Channel channel, String roomId, String nickName, String avatar) {
        writePacket(channel, buildEnterRoomPacket(roomId, nickName, avatar));
    }

    public void sendExitRoom(Channel channel, String roomId, String userId) {
        writePacket(channel, buildExitRoomPacket(roomId, userId));
    }

    public void sendGroupChat(Channel channel, String groupId, String userId, String nickname, String extra) {
        writePacket(channel, buildGroupChatPacket(groupId, userId, nickname, extra));
    }
}
