// Stand-in for the game's screen (class_437): keeps the widgets it adds and draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final List<Object> children = new ArrayList<>();
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    public class_437(class_2561 title) {
    }

    /**
     * Unlike the game's screen, this stub leaves the text renderer field null instead of taking
     * the client's.
     */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    public List<Object> method_25396() {
        return children;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
