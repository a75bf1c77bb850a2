// Stand-in for the Bukkit API; main stands in for the server.
package org.bukkit.plugin.java;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private static final PluginDescriptionFile description = new PluginDescriptionFile();
    private final HashMap<String, PluginCommand> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        // One global logger, unlike Bukkit's logger for each plugin.
        return Logger.getGlobal();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        // Any name gets a new command here, unlike Bukkit, which returns null for commands not
        // declared in plugin.yml.
        return commands.computeIfAbsent(name, PluginCommand::new);
    }

    public static void main(String[] args) throws Exception {
        description.load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).newInstance();
        plugin.onEnable();
        CommandSender console = new CommandSender() {
            public boolean isOp() {
                return true;
            }

            public void sendMessage(String message) {
                System.out.println(ChatColor.stripColor(message));
            }
        };
        PluginCommand command = plugin.getCommand(args[0]);
        command.executor.onCommand(console, command, args[0], Arrays.copyOfRange(args, 1, args.length));
        plugin.onDisable();
    }
}
