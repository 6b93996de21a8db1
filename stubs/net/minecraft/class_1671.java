// Stand-in for the game's firework rocket.
package net.minecraft;

public class class_1671 {
    private class_1309 field_7616;
    private int field_7612, field_7613;
    public boolean removed;

    /**
     * Lifetime is fixed at 30 ticks here; the game derives it from the stack's flight duration
     * plus randomness.
     */
    public class_1671(class_1937 world, class_1799 stack, class_1309 holder) { field_7616 = holder; field_7612 = 30; }

    public void method_5773() {
        if (field_7616.method_6128()) {
            class_243 v = field_7616.method_18798(), look = field_7616.method_5720();
            field_7616.method_18799(v.method_1019(look.method_1021(0.1)).method_1019(look.method_1021(1.5).method_1020(v).method_1021(0.5)));
        }
        removed = ++field_7613 > field_7612;
    }
}
