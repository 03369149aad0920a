// Stand-in for the client's player (class_746): health, inventory and its own screen handler.
package net.minecraft;

public class class_746 {
    public class_1703 field_7512 = new class_1703();
    private final class_1661 inventory = new class_1661();
    private float health = 20.0f;

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        // Unclamped, unlike the game's setter.
        this.health = health;
    }

    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
