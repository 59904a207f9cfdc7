package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.socket.command.AllRoomPushCommand;
import app.socket.command.BaseCommand;
import app.socket.command.ChatCommand;
import app.socket.command.ClientPushCommand;
import app.socket.command.EnterRoomCommand;
import app.socket.command.ErrorCommand;
import app.socket.command.ExitRoomCommand;
import app.socket.command.GagMessageCommand;
import app.socket.command.KickMessageCommand;
import app.socket.command.OfflineCommand;
import app.socket.command.OnePointLoginCommand;
import app.socket.command.RoomPushCommand;
import app.socket.command.SynchronizationCommand;
import app.socket.command.SystemSinglePushCommand;
import app.socket.command.UnGagMessageCommand;
import app.socket.command.WorldPushCommand;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.socket.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final SocketUtil socket = SocketUtil.getInstance();
    private ChatServer server;
    private NioEventLoopGroup otherGroup;

    private final ConnectionManager.ConnectionListener listener = new ConnectionManager.ConnectionListener() {
        public void onConnected(Channel channel) { events.add(channel); }
        public void onDisconnected() { events.add("disconnected"); }
        public void onFailed(String error) { events.add("failed: " + error); }
        public void onMessage(BaseCommand message) { events.add(message); }
    };

    @Before
    public void startServer() throws Exception {
        server = ChatServer.start();
    }

    @After
    public void stop() throws Exception {
        socket.disconnect();
        if (otherGroup != null) otherGroup.shutdownGracefully();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T next(Class<T> type) throws InterruptedException {
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing arrived, waiting for " + type.getSimpleName(), event);
        assertTrue("got " + event + ", waiting for " + type.getSimpleName(), type.isInstance(event));
        return (T) event;
    }

    /** A second client of the same server, on a bare channel, sending through SocketUtil. */
    private Channel otherClient() throws Exception {
        otherGroup = new NioEventLoopGroup();
        return new Bootstrap().group(otherGroup).channel(NioSocketChannel.class).handler(new ChannelHandlerAdapter())
                .connect("127.0.0.1", server.getPort()).sync().channel();
    }

    @Test
    public void sendsEachCommandAndDecodesWhatTheServerAnswers() throws Exception {
        Channel bob = otherClient();
        socket.sendAuth(bob, "bob", "bob-token", "android");
        socket.sendClientPush(bob, "alice", "hello while away");

        socket.connect("127.0.0.1", server.getPort(), listener);
        Channel channel = next(Channel.class);

        socket.sendChat(channel, "alice", "r1", "too early", "0");
        ErrorCommand error = next(ErrorCommand.class);
        assertEquals(ChatServer.ERROR_NOT_LOGGED_IN, error.getCode());
        assertEquals(58, error.getSubcode());

        socket.sendAuth(channel, "alice", "alice-token", "android");
        assertEquals(0, next(BaseCommand.class).getType());
        OfflineCommand offline = next(OfflineCommand.class);
        assertEquals("bob", offline.getUserId());
        assertEquals("hello while away", offline.getMessage());

        socket.sendPing(channel);
        assertEquals("PingCommand", next(BaseCommand.class).getName());

        socket.sendEnterRoomSimple(channel, "r1", "Alice", "http://a/avatar.png");
        EnterRoomCommand entered = next(EnterRoomCommand.class);
        assertEquals(50, entered.getType());
        assertEquals("r1", entered.getRoomId());
        assertEquals("Alice", entered.getNickname());
        assertEquals("http://a/avatar.png", entered.getAvatar());

        socket.sendChat(channel, "alice", "r1", "你好", "2");
        ChatCommand chat = next(ChatCommand.class);
        assertEquals("r1", chat.getRoomId());
        assertEquals("你好", chat.getMessage());
        assertEquals("alice", chat.getNickname());
        assertEquals("2", chat.getExtra());
        // a message of over 32767 UTF-8 bytes: its lengths are read unsigned
        String longMessage = String.join("", Collections.nCopies(3000, "长消息。"));
        socket.sendChat(channel, "alice", "r1", longMessage, "2");
        assertEquals(longMessage, next(ChatCommand.class).getMessage());

        socket.sendRoomMessage(channel, "alice", "r1", "ack me");
        EnterRoomCommand ack = next(EnterRoomCommand.class);
        assertEquals("r1", ack.getRoomId());
        assertEquals("ack me", ack.getAvatar());

        socket.sendEnterRoom(channel, "r1", "alice", "group hello");
        RoomPushCommand roomPush = next(RoomPushCommand.class);
        assertEquals("alice", roomPush.getSender());
        assertEquals("group hello", roomPush.getContent());

        socket.sendGroupChat(channel, "r1", "alice", "group two", "x");
        assertEquals("group two", next(RoomPushCommand.class).getContent());

        socket.sendClientPush(channel, "alice", "note to self");
        ClientPushCommand push = next(ClientPushCommand.class);
        assertEquals("alice", push.getChannel());
        assertEquals("note to self", push.getPayload());

        socket.sendSynchronization(channel, "r1", "alice");
        SynchronizationCommand sync = next(SynchronizationCommand.class);
        assertEquals("alice-token", sync.getToken());
        assertEquals(SynchronizationCommand.FLAG_ON, sync.getFlag());

        socket.sendPacketType70(channel, "to the world", "");
        WorldPushCommand world = next(WorldPushCommand.class);
        assertEquals("to the world", world.getContent());
        assertEquals("alice", world.getSender());

        server.pushToUser("alice", "system notice");
        assertEquals("system notice", next(SystemSinglePushCommand.class).getContent());
        server.pushToAllRooms("admin", "all rooms");
        assertEquals("all rooms", next(AllRoomPushCommand.class).getContent());

        socket.sendGagMessage(channel, "r1", "alice");
        GagMessageCommand gag = next(GagMessageCommand.class);
        assertEquals("alice", gag.getTargetUser());
        assertEquals(ChatServer.GAG_SECONDS, gag.getDuration());
        socket.sendChat(channel, "alice", "r1", "gagged", "0");
        assertEquals(ChatServer.ERROR_GAGGED, next(ErrorCommand.class).getCode());
        socket.sendUnGag(channel, "r1", "alice");
        assertEquals("alice", next(UnGagMessageCommand.class).getOperator());

        socket.sendExitRoom(channel, "r1", "alice");
        ExitRoomCommand exit = next(ExitRoomCommand.class);
        assertEquals("r1", exit.getRoomId());
        assertEquals("alice", exit.getUserId());

        socket.sendEnterRoomSimple(channel, "r2", "Alice", "");
        next(EnterRoomCommand.class);
        server.kick("r2", "alice", "spam");
        assertEquals("spam", next(KickMessageCommand.class).getReason());

        // the same user logging in elsewhere ends this session: one-point login, logout, close
        socket.sendLogin(bob, "leshow", "alice", "new-token");
        assertEquals("new-token", next(OnePointLoginCommand.class).getToken());
        assertEquals("LogoutCommand", next(BaseCommand.class).getName());
        assertEquals("disconnected", next(String.class));
    }

    @Test
    public void aFrameSplitAcrossReadsIsDecodedOnceWholeAndAnUnknownCodeGivesNull() throws Exception {
        byte[] body = {0, 0, 3, (byte) 0x8e, 0, 5, 'h', 'e', 'l', 'l', 'o'};  // 910 "hello"
        MessageDecoder decoder = new MessageDecoder();
        io.netty.channel.embedded.EmbeddedChannel channel = new io.netty.channel.embedded.EmbeddedChannel(decoder);
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[]{0, (byte) body.length, 0, 0}));
        assertNull(channel.readInbound());
        channel.writeInbound(Unpooled.wrappedBuffer(body, 2, body.length - 2));
        assertEquals("hello", ((OnePointLoginCommand) channel.readInbound()).getToken());

        assertNull(MessageFactory.parse(Unpooled.wrappedBuffer(new byte[]{0, 0, 0, 70})));
    }
}
