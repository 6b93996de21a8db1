// Stand-in start: a player glides with a rocket for the ticks given, then lands.
package net.minecraft.server;

import net.minecraft.*;

public class Main {
    public static void main(String[] args) {
        class_3222 player = new class_3222();
        class_1671 rocket = new class_1671(player.world, new class_1799(), player);
        for (int tick = 1; !rocket.removed; tick++) {
            player.gliding = tick <= Integer.parseInt(args[0]);
            player.field_6037 = false;
            rocket.method_5773();
            if (player.gliding) player.method_61417(new class_243(0, -0.08, 0));
            System.out.printf("tick %d: speed %.3f, synced %b%n", tick, player.velocity.method_1033(), player.field_6037);
        }
    }
}
