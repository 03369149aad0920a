// Stand-in for the game client (class_310): its player, world, open screen and interaction manager.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        // 427 x 240 is the GUI size of the game's default window.
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }
}
