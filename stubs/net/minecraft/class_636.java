// Stand-in for the interaction manager (class_636): a swap click with button 40 exchanges a slot with the offhand.
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        // Screen slots 9-35 are the main inventory, 36-44 the hotbar 0-8.
        if (syncId != player.field_7512.field_7763 || action != class_1713.field_7791 || button != 40
                || slot < 9 || slot > 44) {
            // Unlike the game, other clicks do nothing.
            return;
        }
        int index = slot < 36 ? slot : slot - 36;
        class_1661 inventory = player.method_31548();
        class_1799 stack = inventory.method_5438(index);
        inventory.method_5447(index, inventory.method_5438(40));
        inventory.method_5447(40, stack);
    }
}
