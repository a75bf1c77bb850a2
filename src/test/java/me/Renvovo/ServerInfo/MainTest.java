/*
 * Runs the plugin through the stub JavaPlugin.main against a local ServerSocket, replies with a
 * fixed status packet, and waits until the printed output shows the parsed protocol, players and
 * motd.
 */
package me.Renvovo.ServerInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class MainTest {

    @Test(timeout = 10000)
    public void showsTheStatusOfThePingedServer() throws Exception {
        ServerSocket server = new ServerSocket(0);
        String motd = String.format("%70s", "A Minecraft Server");
        String json = "{\"version\":{\"protocol\":47},\"players\":{\"max\":20,\"online\":5},\"description\":\"" + motd + "\"}";
        // Over 127 bytes: each length is two VarInt bytes, its low byte then 1
        String packet = (char) (json.length() + 3) + "\1\0" + (char) json.length() + "\1" + json;

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output));
        JavaPlugin.main(new String[] {"serverinfo", "localhost", "" + server.getLocalPort()});
        // Answered only after the command returns
        server.accept().getOutputStream().write(packet.getBytes("ISO-8859-1"));
        // Polls because the printing can only follow the reply; the 10 second timeout fails the
        // test if the text never appears.
        while (!output.toString().contains("Protocol Version: 47\nPlayers: 5/20\nMotd: " + motd)) {
            Thread.sleep(10);
        }
    }
}
