// Stand-in for the game's living entity.
package net.minecraft;

public class class_1309 {
    public class_1937 world = new class_1937();
    public boolean gliding = true;
    public class_243 velocity = new class_243(0, 0, 0);

    public boolean method_6128() { return gliding; }
    public class_1937 method_73183() { return world; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    /**
     * Fixed along x in this stub; the game derives it from pitch and yaw.
     */
    public class_243 method_5720() { return new class_243(1, 0, 0); }

    // One gliding step.
    public void method_61417(class_243 input) { this.method_18799(velocity.method_1019(input)); }
}
