package com.zenvetra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept in zenvetra.json in the game's config folder. Delays are in ticks.
 */
public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean combatModeOnly = false;
    /**
     * Ticks are 50 ms each at the game's 20 ticks a second, so the default 2 is 100 ms.
     */
    public int delayTicks = 2;
    public int cooldownTicks = 20;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("zenvetra.json");
    }

    // With no file yet, the defaults are written so the player finds them there.
    public static Config load() {
        if (Files.exists(path())) {
            try (Reader reader = Files.newBufferedReader(path())) {
                // Gson builds through the no-argument constructor, so keys the file lacks keep the
                // defaults above.
                return GSON.fromJson(reader, Config.class);
            } catch (IOException e) {
                // An unreadable file leaves the defaults in use.
                return new Config();
            }
        }
        Config config = new Config();
        config.save();
        return config;
    }

    public void save() {
        try {
            // The config folder may not exist yet, and the writer would fail without it.
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // The settings still apply for this session.
        }
    }
}
