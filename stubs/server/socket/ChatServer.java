// Stand-in for the chat/room socket server of app.socket (a game-style chat server, not to be had):
// speaks the client's frames on 127.0.0.1 (a two-byte length, then a four-byte command code and
// strings with a two-byte UTF-8 length). It keeps who is logged in, the rooms, gags and messages for
// users who are offline, and answers each client command with the commands MessageFactory reads.
// Tests start it and hand its port to SocketUtil.connect.
package server.socket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatServer {
    /** How long a gag lasts, in seconds. */
    public static final int GAG_SECONDS = 600;
    /** Error codes of the ErrorCommand (type 1); its subcode is the refused command's code. */
    public static final int ERROR_NOT_LOGGED_IN = 401;
    public static final int ERROR_GAGGED = 403;
    public static final int ERROR_UNKNOWN = 404;

    private final ServerSocket serverSocket;
    private final Map<String, Session> online = new HashMap<>();
    private final Map<String, Set<Session>> rooms = new HashMap<>();
    private final Set<String> gagged = new HashSet<>();
    private final Map<String, List<String[]>> offline = new HashMap<>();

    private ChatServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static ChatServer start() throws IOException {
        final ChatServer server = new ChatServer();
        Thread acceptor = new Thread("chat-server") {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Session session = server.new Session(server.serverSocket.accept());
                        new Thread(session, "chat-session").start();
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        synchronized (this) {
            for (Session session : new ArrayList<>(online.values())) session.close();
        }
    }

    /** A system message to one user (type 570). */
    public synchronized void pushToUser(String user, String content) {
        Session session = online.get(user);
        if (session != null) session.send(frame(570).str(content).str(user));
    }

    /** A broadcast to every member of every room (type 610). */
    public synchronized void pushToAllRooms(String sender, String content) {
        Set<Session> members = new LinkedHashSet<>();
        for (Set<Session> room : rooms.values()) members.addAll(room);
        for (Session member : members) member.send(frame(610).str(content).str(sender));
    }

    /** Takes a user out of a room and tells the room (type 1000). */
    public synchronized void kick(String roomId, String user, String reason) {
        Set<Session> room = rooms.get(roomId);
        if (room == null) return;
        Frame kick = frame(1000).str(roomId).str(user).str(reason);
        for (Session member : room) member.send(kick);
        room.remove(online.get(user));
    }

    private synchronized void handle(Session session, DataInputStream in) throws IOException {
        int code = in.readInt();
        if (code == 51) {
            // the client's ping, answered with a heartbeat
            session.send(frame(52));
            return;
        }
        String header = readString(in);
        if (code == 0) {
            String[] user = readString(in).split("#", 2);
            login(session, user[0], readString(in));
            return;
        }
        if (session.user == null || !"leshow".equals(header)) {
            session.send(frame(1).integer(ERROR_NOT_LOGGED_IN).integer(code).str("not logged in"));
            return;
        }
        switch (code) {
            case 50: { // enter room: group, nickname, avatar
                String roomId = readString(in);
                String nickname = readString(in);
                String avatar = readString(in);
                room(roomId).add(session);
                toRoom(roomId, frame(50).str(roomId).str("").str(nickname).str(avatar));
                break;
            }
            case 52: { // group message: group, user, message, extra
                String roomId = readString(in);
                String user = readString(in);
                String message = readString(in);
                if (refuseGagged(session, code)) return;
                toRoom(roomId, frame(590).str(roomId).str(user).str(message));
                break;
            }
            case 53: { // room message: user, room, message; acknowledged to the sender
                String user = readString(in);
                String roomId = readString(in);
                String message = readString(in);
                if (refuseGagged(session, code)) return;
                session.send(frame(53).str(roomId).str("").str(user).str(message));
                break;
            }
            case 57: { // exit room: room, user
                String roomId = readString(in);
                String user = readString(in);
                toRoom(roomId, frame(57).str(roomId).str(user).str("exit"));
                room(roomId).remove(session);
                break;
            }
            case 58: { // chat: user, room, message, type
                String user = readString(in);
                String roomId = readString(in);
                String message = readString(in);
                String type = readString(in);
                if (refuseGagged(session, code)) return;
                toRoom(roomId, frame(58).str(roomId).str(message).str(user).str(type).str(""));
                break;
            }
            case 59: { // to one user: target, payload; kept until the target logs in
                String target = readString(in);
                String payload = readString(in);
                Session to = online.get(target);
                if (to != null) {
                    to.send(frame(59).str(session.user).str("").str(payload));
                } else {
                    if (!offline.containsKey(target)) offline.put(target, new ArrayList<String[]>());
                    offline.get(target).add(new String[]{session.user, payload});
                }
                break;
            }
            case 60: { // synchronization: room, user
                String roomId = readString(in);
                String user = readString(in);
                Session of = online.get(user);
                boolean inRoom = of != null && room(roomId).contains(of);
                session.send(frame(60).str(roomId).str(user).str(of == null ? "" : of.token).flag(inRoom));
                break;
            }
            case 70: { // to everyone logged in: content, extra
                String content = readString(in);
                for (Session each : online.values()) each.send(frame(600).str(content).str(session.user));
                break;
            }
            case 1100:
            case 1200: { // gag, ungag: room, user
                String roomId = readString(in);
                String user = readString(in);
                Frame notice = frame(code).str(roomId).str(user).str(session.user);
                if (code == 1100) {
                    gagged.add(user);
                    notice.integer(GAG_SECONDS);
                } else {
                    gagged.remove(user);
                }
                toRoom(roomId, notice);
                break;
            }
            default:
                session.send(frame(1).integer(ERROR_UNKNOWN).integer(code).str("unknown command"));
        }
    }

    private void login(Session session, String user, String token) {
        Session earlier = online.get(user);
        session.user = user;
        session.token = token;
        online.put(user, session);
        session.send(frame(0));
        if (earlier != null && earlier != session) {
            // one login at a time: the earlier one is told, logged out and closed
            earlier.send(frame(910).str(token));
            earlier.send(frame(51));
            earlier.user = null;
            earlier.close();
        }
        List<String[]> waiting = offline.remove(user);
        if (waiting != null) {
            for (String[] message : waiting) session.send(frame(580).str(message[0]).str(message[1]));
        }
    }

    private boolean refuseGagged(Session session, int code) {
        if (!gagged.contains(session.user)) return false;
        session.send(frame(1).integer(ERROR_GAGGED).integer(code).str("gagged"));
        return true;
    }

    private Set<Session> room(String roomId) {
        if (!rooms.containsKey(roomId)) rooms.put(roomId, new LinkedHashSet<Session>());
        return rooms.get(roomId);
    }

    private void toRoom(String roomId, Frame frame) {
        for (Session member : room(roomId)) member.send(frame);
    }

    private synchronized void gone(Session session) {
        if (session.user != null && online.get(session.user) == session) online.remove(session.user);
        for (Set<Session> room : rooms.values()) room.remove(session);
    }

    private static String readString(DataInputStream in) throws IOException {
        if (in.available() < 2) return null;
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Frame frame(int code) {
        return new Frame().integer(code);
    }

    /** One command's body: its code, then its fields. */
    private static class Frame {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Frame integer(int value) {
            body.write(value >>> 24);
            body.write(value >>> 16);
            body.write(value >>> 8);
            body.write(value);
            return this;
        }

        Frame str(String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            body.write(bytes.length >>> 8);
            body.write(bytes.length);
            body.write(bytes, 0, bytes.length);
            return this;
        }

        Frame flag(boolean on) {
            body.write(on ? 1 : 0);
            return this;
        }
    }

    private class Session implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        String user;
        String token;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void send(Frame frame) {
            try {
                synchronized (out) {
                    out.writeShort(frame.body.size());
                    frame.body.writeTo(out);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] body = new byte[in.readUnsignedShort()];
                    in.readFully(body);
                    handle(this, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (IOException closed) {
                gone(this);
                close();
            }
        }
    }
}
