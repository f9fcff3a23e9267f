package com.garvinor.admincommands.managers;

import com.garvinor.admincommands.AdminCommands;

/**
 * Created first in onEnable, so config.yml is in the data folder before anything reads it.
 */
public class ConfigManager {

    public ConfigManager(AdminCommands plugin) {
        // Copies the bundled config.yml only when none exists, so a server owner's edits are kept.
        plugin.saveDefaultConfig();
    }
}
