/*
 * Provides an operator-only "serverinfo" command that pings another server by host and port. On
 * enable the plugin registers itself as that command's executor. Each valid call starts its own
 * thread, which asks ServerInfo1_7 for the server's status and sends the protocol version, player
 * counts and motd back to the sender.
 */
package me.Renvovo.ServerInfo;

import java.io.IOException;
import java.net.InetSocketAddress;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {

    /*
     * Execute on enable
     */
    @Override
    public void onEnable() {

        // Entry
        this.getLogger().info("--------------------------------");
        this.getLogger().info("ServerInfo v" + this.getDescription().getVersion() + " enabled!");
        this.getLogger().info("--------------------------------");

        // Register our command executor
        getCommand("serverinfo").setExecutor(this);
    }

    /*
     * Execute on disabled
     */
    @Override
    public void onDisable() {

        // Exit
        this.getLogger().info("--------------------------------");
        this.getLogger().info("ServerInfo v" + this.getDescription().getVersion() + " disabled!");
        this.getLogger().info("--------------------------------");
    }

    /*
     * Execute when commands are run
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only operators get past this check, even before the command name is looked at.
        if (!sender.isOp()) {
            // Inform the sender that he does not have the necessary permissions to execute the command
            sender.sendMessage(ChatColor.RED + "You don't have permission");
            return false;
        }

        if (cmd.getName().equalsIgnoreCase("serverinfo")) {
            // The first argument is the host and the second the port; any other count gets the
            // usage text.
            if (args.length == 2) {
                // -1 is kept when parsing fails, so "abc" leaves port at -1 and the range check
                // below rejects it.
                int port = -1;
                try {
                    port = Integer.parseInt(args[1]);
                } catch (Exception ignored) {

                }
                // The check is inclusive, so ports 0 and 65535 are both accepted.
                if (port < 0 || port > 65535) {
                    sender.sendMessage(ChatColor.RED + "Introduce a valid port");
                    return false;
                }
                // The lambda needs an effectively final variable, and port is reassigned above, so
                // its value is copied here.
                int validPort = port;
                // The network ping runs on a new thread so the command handler returns at once,
                // and the replies are sent from that thread.
                new Thread(() -> {
                    ServerInfo1_7 si = new ServerInfo1_7();
                    si.setAddress(new InetSocketAddress(args[0], validPort));

                    try {
                        // Only IOException is caught; other exceptions from fetchData end the thread.
                        ServerInfo1_7.StatusResponse sr = si.fetchData();
                        sender.sendMessage(ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + "------------------------------------------");
                        sender.sendMessage("Server: " + ChatColor.GREEN + args[0] + ":" + validPort);
                        sender.sendMessage("Protocol Version: " + ChatColor.GOLD + sr.getVersion().getProtocol());
                        // Shown as online over max, for example "3/20".
                        sender.sendMessage("Players: " + ChatColor.YELLOW + sr.getPlayers().getOnline() + "/" + sr.getPlayers().getMax());
                        sender.sendMessage("Motd: " + ChatColor.GRAY + sr.getDescription());
                        sender.sendMessage(ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + "------------------------------------------");
                    } catch (IOException e) {
                        sender.sendMessage(ChatColor.RED + "Could not ping that server");
                    }
                }).start();

            } else {
                sender.sendMessage(ChatColor.RED + "Usage: /serverinfo <serverip> <port>");
            }
        }
        // True is returned for a wrong argument count and before the ping thread has finished.
        return true;
    }
}
