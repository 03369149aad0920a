// Stand-in for the game's button (class_4185): a label and the action a press runs.
package net.minecraft;

public class class_4185 {
    private final class_4241 action;
    private class_2561 label;

    private class_4185(class_2561 label, class_4241 action) {
        this.label = label;
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 label, class_4241 action) {
        return new class_7840(new class_4185(label, action));
    }

    public void method_25355(class_2561 label) {
        this.label = label;
    }

    public class_2561 method_25369() {
        return label;
    }

    public void method_25306() {
        action.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    // Nothing is drawn, so the builder keeps no position or size.
    public static class class_7840 {
        private final class_4185 button;

        private class_7840(class_4185 button) {
            this.button = button;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
