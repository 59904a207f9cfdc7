/*
 * Keeps one process-wide TCP client connection. connect builds a fresh event loop group and
 * bootstrap, then dials on a new thread and reports success or failure to the listener. Inbound
 * bytes pass through MessageDecoder into ClientHandler, which forwards each command to the
 * listener and reports unexpected closes. The closedByUser flag and the current channel decide
 * whether a close counts as a disconnect: shutdown sets the flag and connect clears it.
 */
package app.socket;

import app.socket.command.BaseCommand;

import com.aldano.library.log.LogUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.serialization.ObjectEncoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionManager {
    private Bootstrap bootstrap;
    private EventLoopGroup eventLoopGroup;
    private Channel channel;
    private ConnectionListener listener;
    private String host;
    private int port;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile ConnectionManager instance;
    private ScheduledExecutorService scheduler;
    private static final int MAX_RETRY_COUNT = 5;
    private static final int MAX_CONNECT_COUNT = 5;
    //心跳超时次数
    private static final int MAX_IDLE_COUNT = 3;
    /**
     * Counts writer-idle events on the connection and is reset only when the connect thread
     * starts.
     */
    private int idleCount = 0;

    /**
     * Set by shutdown and cleared by connect, it stops channelInactive from reporting a disconnect
     * for a close the caller asked for.
     */
    private boolean closedByUser = false;


    private ConnectionManager() {
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike disconnect, this marks the close as intentional before closing, so the listener gets
     * no onDisconnected call.
     */
    public void shutdown() {
        closedByUser = true;
        if (channel != null && channel.isOpen()) {
            channel.close();
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Synchronized with disconnect, so the old channel and group are released before new ones are
     * stored.
     */
    public synchronized void connect(String host, int port, ConnectionListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
        // Each call builds a new event loop group; a group and channel from an earlier call are
        // released here first.
        Channel oldChannel = channel;
        channel = null;
        if (oldChannel != null) {
            oldChannel.close();
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup)
                .channel(NioSocketChannel.class)
                .handler(new PipelineInitializer());

        // Cleared before the new thread starts, so a later unexpected close of the new channel is
        // reported again.
        closedByUser = false;

        //在子线程连接
        new Thread() {
            @Override
            public void run() {
                try {
                    idleCount = 0;
                    if (channel != null && channel.isOpen()) {
                        channel.close();
                    }
                    // sync blocks this thread until the connect finishes and rethrows a failure,
                    // which the catch turns into onFailed; a null exception message reaches the
                    // listener as the string "null".
                    channel = bootstrap.connect(ConnectionManager.this.host, ConnectionManager.this.port)
                            .sync().channel();
                    if (listener != null) {
                        listener.onConnected(channel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed(String.valueOf(e.getMessage()));
                    }
                }

            }
        }.start();
    }

    /**
     * Does not set closedByUser; channelInactive calls it after an unexpected close to release the
     * event loop group.
     */
    public synchronized void disconnect() {
        if (channel != null) {
            channel.close();
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
    }

    public interface ConnectionListener {
        void onConnected(Channel channel);

        void onDisconnected();

        void onFailed(String error);

        void onMessage(BaseCommand message);
    }

    public class PipelineInitializer extends ChannelInitializer<SocketChannel> {
        @Override
        protected void initChannel(SocketChannel socketChannel) throws Exception {
            ChannelPipeline pipeline = socketChannel.pipeline();
            // Inbound bytes are framed and parsed by MessageDecoder before they reach the handler,
            // and outgoing objects go through Netty's ObjectEncoder.
            pipeline.addLast("decoder", new MessageDecoder());     // 解码器
            pipeline.addLast("encoder", new ObjectEncoder());     // 编码器
            pipeline.addLast("handler", new ClientHandler());     // 自定义逻辑处理器

        }
    }

    public class ClientHandler extends SimpleChannelInboundHandler<BaseCommand> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d("SocketUtil", "Client active ");
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d("SocketUtil", "Client close ");
            super.channelInactive(ctx);
            // Only an unexpected close of the current channel reports a disconnect and tears down
            // the event loop group.
            if (!closedByUser && listener != null && ctx.channel() == channel) {
                listener.onDisconnected();
                ConnectionManager.this.disconnect();
            }
        }

        @Override
        protected void messageReceived(ChannelHandlerContext channelHandlerContext, BaseCommand packet) throws Exception {

        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            BaseCommand basePacket = (BaseCommand) msg;
            if (listener != null) {
                listener.onMessage(basePacket);
            }
            // Hands the message on to SimpleChannelInboundHandler's own read handling, whose typed
            // callback messageReceived does nothing here.
            super.channelRead(ctx, msg);
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent event = (IdleStateEvent) evt;
                if (event.state() == IdleState.READER_IDLE) {
                } else if (event.state() == IdleState.WRITER_IDLE) {
                    // With MAX_IDLE_COUNT at 3, the count goes 1, 2, 3 on the first three
                    // writer-idle events and the fourth closes the channel; reader-idle and
                    // all-idle events are ignored.
                    if (idleCount < MAX_IDLE_COUNT) {
                        idleCount++;
                    } else {
                        ctx.channel().close();
                    }
                } else if (event.state() == IdleState.ALL_IDLE) {
                }
            }
        }
    }
}
