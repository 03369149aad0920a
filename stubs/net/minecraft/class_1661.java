// Stand-in for the player's inventory (class_1661): 0-8 hotbar, 9-35 main, 40 offhand; null is empty.
package net.minecraft;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1799 method_5438(int slot) {
        // Empty gives null here; the game gives its empty stack.
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
