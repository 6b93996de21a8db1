/*
 * Runs the stub player and rocket under various JSON settings, checking rocket boost, rocket
 * lifetime, the speed cap with its two player flags, and that a client world takes settings from
 * State.
 */
package io.github.belrovo.elytratuning;

import com.google.gson.Gson;
import io.github.belrovo.elytratuning.client.State;
import io.github.belrovo.elytratuning.config.Config;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ElytraTuningTest {
    class_3222 player = new class_3222();
    class_1671 firework;

    {
        // JUnit makes a new instance per test, so each test starts with default settings.
        Common.config = new Config();
    }

    void settings(String json) {
        Common.config = new Gson().fromJson(json, Config.class);
    }

    /**
     * Resets velocity and fires a new rocket; unmodified, one tick from rest gives 0.1 + 1.5 × 0.5
     * = 0.85 along x.
     */
    double flyFromRest(int ticks) {
        player.velocity = new class_243(0, 0, 0);
        firework = new class_1671(player.world, new class_1799(), player);
        while (ticks-- > 0) firework.method_5773();
        return player.velocity.field_1352;
    }

    /**
     * Velocity is not reset here, so this adds 2 to whatever x speed the player already has.
     */
    double glideX() {
        player.method_61417(new class_243(2, 0, 0));
        return player.velocity.field_1352;
    }

    @Test
    void boostFollowsStrength() {
        assertEquals(0.85, flyFromRest(1));
        assertTrue(player.field_64356 && player.field_6037);
        settings("{rocket: {strength: 0.5}}");
        assertEquals(0.425, flyFromRest(1));
        settings("{rocket: {strength: 2}}");
        assertEquals(0.95, flyFromRest(1));
    }

    @Test
    void durationAndLanding() {
        settings("{rocket: {duration: 2}}");
        flyFromRest(60);
        assertFalse(firework.removed);
        player.gliding = false;
        flyFromRest(1);
        assertTrue(firework.removed);
    }

    @Test
    void speedCapAndSync() {
        settings("{maxSpeed: 3}");
        assertEquals(2, glideX());
        assertFalse(player.field_64356 || player.field_6037);
        settings("{maxSpeed: 1}");
        // Velocity is now 2 + 2 = 4, which the cap scales by 1/4 down to 1.
        assertEquals(1, glideX());
        assertTrue(player.field_64356 && player.field_6037);
        settings("{maxSpeed: 0.5}");
        assertEquals(0.5, flyFromRest(1));
    }

    @Test
    void clientReadsState() {
        State.config = new Gson().fromJson("{rocket: {strength: 0.5, duration: 0}, maxSpeed: 1}", Config.class);
        player.world.client = true;
        assertEquals(0.425, flyFromRest(1));
        assertTrue(firework.removed);
        assertEquals(1, glideX());
    }
}
