/*
 * Builds a settings screen for the totem auto-equip feature that edits the shared Config object
 * held in ZenveTraClient.config. Two toggle buttons flip boolean flags in place and relabel
 * themselves. Two stepper rows for delay and cooldown write a new tick count and then rebuild the
 * screen, because each row captures the value it was built with. Every change is saved at once,
 * and closing hands control back to the screen that opened this one.
 */
package com.zenvetra;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public class ConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Same object as ZenveTraClient.config, since only the reference is copied, so edits take
     * effect on the next client tick; it is read in the constructor, so the config must already be
     * loaded when this screen is built.
     */
    private final Config config;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Totem Auto-Equip Config"));
        this.parent = parent;
        this.config = ZenveTraClient.config;
    }

    @Override
    protected void method_25426() {
        // Every control is centred on this value; a 300-wide button therefore starts at centerX -
        // 150.
        int centerX = this.field_22789 / 2;
        int buttonWidth = 300;
        int buttonHeight = 20;
        int spacing = 25;
        int currentY = 50;

        // Puts the first button at y = 65, below the heading and subtitle drawn at y = 20 and y =
        // 35 in method_25394.
        currentY += 15;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470((config.enabled ? "§a✓ " : "§c✗ ") + "Enabled"),
            button -> {
                // Flips the flag on the shared config, then rebuilds the label from the new value
                // so the tick or cross and its colour match what was saved.
                config.enabled = !config.enabled;
                button.method_25355(class_2561.method_43470((config.enabled ? "§a✓ " : "§c✗ ") + "Enabled"));
                config.save();
            }
        )
        .method_46434(centerX - buttonWidth / 2, currentY, buttonWidth, buttonHeight)
        .method_46431());
        currentY += spacing;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470((config.combatModeOnly ? "§a✓ " : "§c✗ ") + "Combat Mode Only"),
            button -> {
                config.combatModeOnly = !config.combatModeOnly;
                button.method_25355(class_2561.method_43470((config.combatModeOnly ? "§a✓ " : "§c✗ ") + "Combat Mode Only"));
                config.save();
            }
        )
        .method_46434(centerX - buttonWidth / 2, currentY, buttonWidth, buttonHeight)
        .method_46431());
        // The extra 10 pixels separate the toggles from the steppers: the second toggle sits at
        // 90, so the first stepper row starts at 125.
        currentY += spacing + 10;

        // Changing a value rebuilds the screen so the labels show the new values
        currentY = addDelayControl(centerX, currentY, "Action Delay", config.delayTicks, 0, 10, 
            newValue -> {
                // Range is 0 to 10 ticks, shown as 0 to 500 ms; at 0 the client advances one state
                // per tick with no pause between steps.
                config.delayTicks = newValue;
                config.save();
                this.method_41843();
            });

        currentY = addDelayControl(centerX, currentY, "Cooldown After Equip", config.cooldownTicks, 1, 40,
            newValue -> {
                // Range is 1 to 40 ticks (50 to 2000 ms); the minimum of 1 keeps at least one
                // skipped tick after each equip cycle before another can begin.
                config.cooldownTicks = newValue;
                config.save();
                this.method_41843();
            });

        this.method_37063(class_4185.method_46430(
            class_5244.field_24334,
            button -> {
                // This bottom button sits 40 pixels up from field_22790 and saves before leaving
                // through method_25419, which switches back to the parent.
                config.save();
                this.method_25419();
            }
        )
        .method_46434(centerX - 100, this.field_22790 - 40, 200, 20)
        .method_46431());
    }

    @FunctionalInterface
    private interface DelayCallback {
        /**
         * Receives the already stepped value; the min and max bounds are checked by the button
         * before it calls this.
         */
        void onValueChanged(int newValue);
    }

    /**
     * Adds a label row and a minus/plus row for one tick setting and returns the y where the next
     * control should start. The buttons capture currentValue as it was at build time, so each
     * press sends that value plus or minus one; the callback must rebuild the screen or repeated
     * presses would keep sending the same number. Example: at 3 ticks the label reads 150ms and +
     * sends 4.
     */
    private int addDelayControl(int centerX, int startY, String label, int currentValue, int min, int max, DelayCallback callback) {
        // One tick is 50 ms
        int ms = currentValue * 50;
        
        // Label-only button with an empty action: it shows the value in milliseconds and does
        // nothing when pressed.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470(label + ": §f" + ms + "ms"),
            button -> {} 
        )
        .method_46434(centerX - 150, startY, 300, 20)
        .method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("-"),
            button -> {
                // A press at the lower bound does nothing, so the value never drops below min; the
                // + button applies the same rule against max.
                if (currentValue > min) {
                    callback.onValueChanged(currentValue - 1);
                }
            }
        )
        .method_46434(centerX - 100, startY + 25, 95, 20)
        .method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("+"),
            button -> {
                if (currentValue < max) {
                    callback.onValueChanged(currentValue + 1);
                }
            }
        )
        .method_46434(centerX + 5, startY + 25, 95, 20)
        .method_46431());

        // 25 pixels to the button row, 20 for its height and a 10-pixel gap: 25 + 20 + 10 = 55.
        return startY + 55;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Base rendering runs first so the heading and grey subtitle are drawn over it.
        super.method_25394(context, mouseX, mouseY, delta);
        
        context.method_27534(
            this.field_22793, 
            class_2561.method_43470("§6§lTotem Auto-Equip"), 
            this.field_22789 / 2, 
            20, 
            0xFFFFFF
        );
        
        context.method_27534(
            this.field_22793,
            class_2561.method_43470("§7Auto-equips totem to offhand when missing"),
            this.field_22789 / 2,
            35,
            0xAAAAAA
        );
    }

    @Override
    public void method_25419() {
        // Without a client instance nothing happens; otherwise the parent screen is shown in place
        // of this one.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
