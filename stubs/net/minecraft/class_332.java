// Stand-in for the game's draw context (class_332): there is no renderer here, so it draws nothing.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
    }
}
