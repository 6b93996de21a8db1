/*
 * Holds one shared settings object, read from config/elytratuning.json on first request, and
 * scales down velocities above the configured top speed.
 */
package io.github.belrovo.elytratuning;

import com.google.gson.Gson;

import io.github.belrovo.elytratuning.config.Config;

import net.minecraft.class_243;

import java.io.IOException;
import java.nio.file.*;

public class Common {
    static Config config;

    public static Config getConfig() {
        if (config == null) {
            try {
                config = new Gson().fromJson(Files.readString(Path.of("config/elytratuning.json")), Config.class);
            } catch (IOException e) {
                // A missing or unreadable file leaves rocket and maxSpeed null.
                config = new Config();
            }
        }
        return config;
    }

    public static class_243 capElytraVelocity(Config config, class_243 velocity) {
        double length = velocity.method_1033();
        // Null means keep the velocity; length 4 with maxSpeed 1 scales by 0.25.
        return config.maxSpeed == null || length <= config.maxSpeed ? null : velocity.method_1021(config.maxSpeed / length);
    }
}
