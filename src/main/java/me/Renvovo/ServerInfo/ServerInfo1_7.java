/*
 * Fetches a Minecraft server's status: fetchData connects to the address given through the setter,
 * which must be set first, sends a handshake and a status request, then reads the reply and maps
 * its JSON with Gson onto StatusResponse, Players and Version.
 */
package me.Renvovo.ServerInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.google.gson.Gson;

import lombok.Getter;
import lombok.Setter;

/**
 * Server list ping of Minecraft 1.7 and later.
 */
public class ServerInfo1_7 {

    @Setter
    private InetSocketAddress address;

    public StatusResponse fetchData() throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(address);
            byte[] host = address.getHostString().getBytes("UTF-8");

            // Each packet is framed by its length. Handshake: packet 0, protocol version 4, host, port,
            // next state 1; then the status request, packet 0
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The length counts packet id, protocol, host length, two port bytes and next state,
            // so "localhost" gives 15; each is written as one byte, a valid VarInt only below 128.
            out.write(new byte[] {(byte) (host.length + 6), 0, 4, (byte) host.length});
            out.write(host);
            out.writeShort(address.getPort());
            out.write(new byte[] {1, 1, 0});

            // Status response: length, packet id, then the JSON
            DataInputStream in = new DataInputStream(socket.getInputStream());
            readVarInt(in);
            readVarInt(in);
            byte[] json = new byte[readVarInt(in)];
            in.readFully(json);
            return new Gson().fromJson(new String(json, "UTF-8"), StatusResponse.class);
        }
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0;
        // b starts at 128 to enter the loop; each byte adds its low seven bits seven places higher
        // until one lacks the top bit, so 0x96 0x01 gives 22 + 128 = 150.
        for (int shift = 0, b = 128; b > 127; shift += 7) {
            b = in.readUnsignedByte();
            value |= (b & 127) << shift;
        }
        return value;
    }

    @Getter
    public static class StatusResponse {
        private String description;
        private Players players;
        private Version version;
    }

    @Getter
    public static class Players {
        private int max;
        private int online;
    }

    @Getter
    public static class Version {
        private int protocol;
    }
}
