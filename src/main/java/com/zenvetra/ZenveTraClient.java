/*
 * Loads the config once at client start, then on the end of every client tick runs a small state
 * machine that moves a totem from the inventory into the offhand. It opens the player inventory,
 * checks that it is open, looks up the totem slot, sends one swap click and closes the screen,
 * waiting config.delayTicks between steps and config.cooldownTicks after a finished cycle. All
 * state lives in static fields shared by the tick handler and the helpers. An exception or an
 * unexpected screen returns the machine to IDLE, and damage taken feeds a combat timer that can
 * gate the start of a cycle.
 */
package com.zenvetra;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_490;
import net.minecraft.class_746;

public class ZenveTraClient implements ClientModInitializer {
    /**
     * Public and static so ConfigScreen can read and change it; null until onInitializeClient
     * runs.
     */
    public static Config config;
    
    private enum EquipState {
        IDLE,
        OPENING_INVENTORY,
        WAITING_INVENTORY,
        HOVERING_TOTEM,
        PRESSING_SWAP,
        CLOSING_INVENTORY
    }
    
    private static EquipState state = EquipState.IDLE;
    /**
     * Counts down the pause between steps; while it is above zero, tick does nothing else.
     */
    private static int delayTicks = 0;
    /**
     * Counts down after a finished cycle; it is checked before delayTicks, so it runs out first.
     */
    private static int cooldownTicks = 0;
    /**
     * An inventory index, not a screen slot; -1 means no totem was found.
     */
    private static int totemSlot = -1;
    /**
     * Health at the previous tick; because it starts at 20, a player who begins with less health
     * counts as just damaged on the first tick.
     */
    private static float lastHealth = 20.0f;
    private static int combatCooldown = 0;
    /**
     * 100 ticks of 50 ms each is 5000 ms.
     */
    private static final int COMBAT_DURATION_TICKS = 100;
    
    @Override
    public void onInitializeClient() {
        config = Config.load();
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            try {
                // Turning the feature off stops the machine without a reset, so a cycle left
                // mid-way resumes from the same state once it is enabled again.
                if (!config.enabled) return;
                if (client.field_1724 == null || client.field_1687 == null) return;
                
                updateCombatStatus(client.field_1724);
                tick(client);
            } catch (Exception e) {
                // Any exception drops back to IDLE and clears the delay and slot, but
                // cooldownTicks and the combat timer keep their values.
                reset();
            }
        });
    }
    
    // Taking damage counts as being in combat for a while
    private static void updateCombatStatus(class_746 player) {
        float currentHealth = player.method_6032();
        
        // Only a drop in health restarts the timer; healing or unchanged health lets it keep
        // running down.
        if (currentHealth < lastHealth) {
            combatCooldown = COMBAT_DURATION_TICKS;
        }
        
        lastHealth = currentHealth;
        
        if (combatCooldown > 0) {
            // The decrement runs on the same tick as the restart, so one hit keeps isInCombat true
            // for 99 ticks (values 99 down to 1).
            combatCooldown--;
        }
    }
    
    private static boolean isInCombat() {
        return combatCooldown > 0;
    }
    
    /**
     * Runs one step per call, and each step after IDLE sets delayTicks, so steps are delay + 1
     * ticks apart. With a delay of 2 the six steps from IDLE to CLOSING_INVENTORY span 15 ticks.
     */
    private static void tick(class_310 client) {
        if (cooldownTicks > 0) {
            cooldownTicks--;
            return;
        }
        
        if (delayTicks > 0) {
            delayTicks--;
            return;
        }
        
        class_746 player = client.field_1724;
        if (player == null) return;
        
        switch (state) {
            case IDLE:
                // With combatModeOnly set, a cycle can only start while the combat timer is
                // running; a cycle already under way carries on regardless.
                if (config.combatModeOnly && !isInCombat()) return;
                if (!hasTotemInOffhand(player)) {
                    // The slot found here only decides whether to start; it is looked up again
                    // once the inventory is open.
                    totemSlot = findTotemSlot(player);
                    if (totemSlot != -1) {
                        state = EquipState.OPENING_INVENTORY;
                        delayTicks = config.delayTicks;
                    }
                }
                break;
                
            case OPENING_INVENTORY:
                client.method_1507(new class_490(player));
                state = EquipState.WAITING_INVENTORY;
                delayTicks = config.delayTicks;
                break;
                
            case WAITING_INVENTORY:
                // If the inventory was closed or replaced during the delay, the cycle is dropped
                // without starting a cooldown.
                if (client.field_1755 instanceof class_490) {
                    state = EquipState.HOVERING_TOTEM;
                    delayTicks = config.delayTicks;
                } else {
                    reset();
                }
                break;
                
            case HOVERING_TOTEM:
                if (!(client.field_1755 instanceof class_490)) {
                    reset();
                    return;
                }
                
                // Fresh lookup because the inventory may have changed during the delays; with no
                // totem left the screen is still closed through the normal path.
                totemSlot = findTotemSlot(player);
                if (totemSlot == -1) {
                    state = EquipState.CLOSING_INVENTORY;
                    delayTicks = config.delayTicks;
                    return;
                }
                
                state = EquipState.PRESSING_SWAP;
                delayTicks = config.delayTicks;
                break;
                
            case PRESSING_SWAP:
                if (!(client.field_1755 instanceof class_490)) {
                    reset();
                    return;
                }
                
                // If either object is null the click is skipped, but the machine still moves on to
                // closing.
                if (client.field_1761 != null && player.field_7512 != null) {
                    // Hotbar index 3 becomes screen slot 39, while 20 stays 20.
                    int screenSlot = convertToScreenSlot(totemSlot);
                    // Swap click with button 40 moves the stack into the offhand
                    client.field_1761.method_2906(
                        player.field_7512.field_7763,
                        screenSlot,
                        40,
                        class_1713.field_7791,
                        player
                    );
                }
                
                state = EquipState.CLOSING_INVENTORY;
                delayTicks = config.delayTicks;
                break;
                
            case CLOSING_INVENTORY:
                // Closes the screen and starts the cooldown; reset leaves cooldownTicks alone, so
                // counting down begins on the next tick.
                client.method_1507(null);
                cooldownTicks = config.cooldownTicks;
                reset();
                break;
        }
    }
    
    private static boolean hasTotemInOffhand(class_746 player) {
        class_1799 offhand = player.method_6079();
        // An empty offhand or one holding any other item reports false, which lets IDLE start a
        // cycle.
        return offhand != null && offhand.method_31574(class_1802.field_8288);
    }
    
    // Main inventory is searched before the hotbar
    private static int findTotemSlot(class_746 player) {
        // The lowest matching index in each range wins, so totems at indices 5 and 20 give 20.
        for (int i = 9; i < 36; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack != null && stack.method_31574(class_1802.field_8288)) {
                return i;
            }
        }
        
        for (int i = 0; i < 9; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack != null && stack.method_31574(class_1802.field_8288)) {
                return i;
            }
        }
        
        return -1;
    }
    
    // Hotbar slots 0-8 sit at 36-44 in the player screen handler
    private static int convertToScreenSlot(int inventorySlot) {
        if (inventorySlot < 9) {
            return inventorySlot + 36;
        }
        return inventorySlot;
    }
    
    private static void reset() {
        // Leaves cooldownTicks and the combat timer untouched, so a cooldown set just before still
        // applies.
        state = EquipState.IDLE;
        delayTicks = 0;
        totemSlot = -1;
    }
    
    public static boolean isEnabled() {
        // The null check covers calls made before onInitializeClient has loaded the config.
        return config != null && config.enabled;
    }
}
