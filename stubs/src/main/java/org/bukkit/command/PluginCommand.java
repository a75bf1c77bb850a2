// Stand-in for the Bukkit API.
package org.bukkit.command;

public class PluginCommand extends Command {
    /**
     * Public in this stub, unlike Bukkit.
     */
    public CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
