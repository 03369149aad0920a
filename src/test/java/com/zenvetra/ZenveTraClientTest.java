/*
 * Drives the mod's client entrypoint by firing the end-of-tick event by hand on a client whose
 * player, world and interaction manager each test fills in. Each test then reads inventory slots
 * and the open screen to time when the inventory opens and when a totem reaches the offhand. Every
 * test writes the one Config kept in start, so settle resets all four settings before each test.
 * ticksUntil turns those checks into exact tick counts. The settings tests reach the screen
 * through the modmenu entrypoint and press its buttons by label.
 */
package com.zenvetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The mod keeps its state in statics, so it is started once and each test begins after it has settled.
class ZenveTraClientTest {
    /**
     * Taken from ZenveTraClient.config, so a write to its fields reaches the tick loop and the
     * settings screen at once; Config.load is used instead to see what reached the file.
     */
    static Config config;
    /**
     * JUnit makes a new instance for each test, so each test starts with a new client and an empty
     * player inventory.
     */
    class_310 client = new class_310();
    class_746 player = new class_746();
    class_1661 inventory = player.method_31548();

    @BeforeAll
    static void start() throws Exception {
        ((ClientModInitializer) Main.entrypoint("client")).onInitializeClient();
        config = ZenveTraClient.config;
    }

    @BeforeEach
    void settle() {
        config.enabled = true;
        config.combatModeOnly = false;
        config.delayTicks = 0;
        config.cooldownTicks = 1;
        client.field_1724 = player;
        client.field_1687 = new class_638();
        client.field_1761 = new class_636();
        // A totem in the offhand lets any earlier sequence, cooldown and combat window run out.
        give(40);
        tick(200);
        // The offhand is emptied last, so every test starts with no totem anywhere until it places
        // one.
        inventory.method_5447(40, null);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    int ticksUntil(BooleanSupplier condition) {
        int ticks = 0;
        // The 300-tick cap returns 300 when the condition never holds, which then fails the
        // assertion instead of hanging.
        while (!condition.getAsBoolean() && ticks < 300) {
            tick(1);
            ticks++;
        }
        return ticks;
    }

    void give(int slot) {
        inventory.method_5447(slot, new class_1799(class_1802.field_8288));
    }

    boolean totem(int slot) {
        return inventory.method_5438(slot) != null;
    }

    boolean inventoryOpen() {
        return client.field_1755 instanceof class_490;
    }

    @Test
    void equipsTotemStepByStepThenWaitsOutCooldown() {
        config.delayTicks = 1;
        config.cooldownTicks = 3;
        give(20);
        // Start, one delay tick, open.
        assertEquals(3, ticksUntil(this::inventoryOpen));
        // Wait, hover and swap, each after one delay tick; the swap clicks screen slot 20 with button 40.
        assertEquals(6, ticksUntil(() -> totem(40)));
        assertFalse(totem(20));
        assertEquals(2, ticksUntil(() -> client.field_1755 == null));
        // Emptying the offhand with a totem in slot 21 sets up a second sequence, which must first
        // wait out the cooldown.
        inventory.method_5447(40, null);
        give(21);
        // Three cooldown ticks, then start, delay and open.
        assertEquals(6, ticksUntil(this::inventoryOpen));
    }

    @Test
    void takesMainInventoryBeforeHotbarAndClicksHotbarAsScreenSlot() {
        give(3);
        give(20);
        ticksUntil(() -> totem(40));
        // Slot 20 of the main inventory goes first although hotbar slot 3 has the lower index.
        assertTrue(totem(3));
        assertFalse(totem(20));
        tick(3);
        inventory.method_5447(40, null);
        // Only hotbar slot 3 is left; the swap clicks it as screen slot 39, which the interaction
        // manager maps back to index 3 by subtracting 36.
        ticksUntil(() -> totem(40));
        assertFalse(totem(3));
        // With a totem already in the offhand nothing starts.
        give(5);
        tick(20);
        assertNull(client.field_1755);
        assertTrue(totem(5));
    }

    @Test
    void combatModeStartsOnlyWithinHundredTicksOfAHealthDrop() {
        config.combatModeOnly = true;
        give(20);
        tick(20);
        assertFalse(inventoryOpen());
        player.method_6033(15);
        ticksUntil(() -> totem(40));
        assertFalse(totem(20));
        // Another 100 ticks put the drop more than 100 ticks back, so the next empty offhand is
        // left alone.
        tick(100);
        inventory.method_5447(40, null);
        give(21);
        tick(20);
        assertFalse(inventoryOpen());
        assertTrue(totem(21));
    }

    @Test
    void doesNothingWhenSwitchedOff() {
        config.enabled = false;
        give(20);
        tick(20);
        assertNull(client.field_1755);
        assertFalse(totem(40));
    }

    @Test
    void interruptionEndsSequenceWithoutClick() {
        give(20);
        ticksUntil(this::inventoryOpen);
        // Two ticks into the open inventory another screen replaces it; one tick later the mod has
        // left it open and clicked nothing.
        tick(2);
        class_437 other = new class_437(class_2561.method_43470("Chat"));
        client.method_1507(other);
        tick(1);
        assertSame(other, client.field_1755);
        assertFalse(totem(40));
        assertTrue(totem(20));

        // The totem gone before the click: the inventory closes with no click.
        ticksUntil(this::inventoryOpen);
        tick(1);
        // Taking the totem from slot 20 while the inventory is open leaves the sequence nothing to
        // click.
        inventory.method_5447(20, null);
        tick(2);
        assertNull(client.field_1755);
        assertFalse(totem(40));
    }

    // Presses the button found by label, or the one `after` places behind it (its - and + buttons).
    String press(String label, int after) {
        var children = client.field_1755.method_25396();
        int i = 0;
        // Every child must be a button and one label must contain the text, or this throws.
        while (!((class_4185) children.get(i)).method_25369().getString().contains(label)) {
            i++;
        }
        ((class_4185) children.get(i + after)).method_25306();
        // A rebuild refills the same list, so this reads the new label.
        return ((class_4185) children.get(i)).method_25369().getString();
    }

    @Test
    void settingsScreenChangesSavesAndBoundsSettings() throws Exception {
        class_437 parent = new class_437(class_2561.method_43470("Mods"));
        // The parent screen handed to the factory is where Done returns.
        client.method_1507(((ModMenuApi) Main.entrypoint("modmenu")).getModConfigScreenFactory().create(parent));
        // Each toggle is written to the file at once, as Config.load reads it back.
        assertEquals("§c✗ Enabled", press("Enabled", 0));
        assertFalse(Config.load().enabled);
        assertEquals("§a✓ Combat Mode Only", press("Combat", 0));
        assertTrue(Config.load().combatModeOnly);
        config.enabled = true;
        config.combatModeOnly = false;

        // Minus at delay 0 and cooldown 1 leaves both unchanged, so these are the lower bounds.
        press("Action Delay", 1);
        press("Cooldown", 1);
        assertEquals(0, config.delayTicks);
        assertEquals(1, config.cooldownTicks);
        // Two plus presses take the delay from 0 to 2, shown as 100ms at 50ms per tick.
        press("Action Delay", 2);
        assertEquals("Action Delay: §f100ms", press("Action Delay", 2));
        assertEquals(2, Config.load().delayTicks);
        config.delayTicks = 10;
        config.cooldownTicks = 40;
        // Setting the same screen again reruns its init, so the buttons show the values written
        // directly.
        client.method_1507(client.field_1755);
        // Plus at delay 10 and cooldown 40 changes nothing, so these are the upper bounds.
        press("Action Delay", 2);
        press("Cooldown", 2);
        assertEquals(10, config.delayTicks);
        assertEquals(40, config.cooldownTicks);
        // Minus takes the cooldown from 40 to 39, and 39 times 50 gives 1950ms.
        assertEquals("Cooldown After Equip: §f1950ms", press("Cooldown", 1));

        press("Action Delay", 1);
        config.cooldownTicks = 7;
        // Done saves the cooldown of 7 written directly to the field and reopens the parent.
        press("Done", 0);
        assertSame(parent, client.field_1755);
        assertEquals(7, Config.load().cooldownTicks);
        // The tick loop takes the delay of 9 on its next start: start, 9 delay ticks, open.
        client.method_1507(null);
        give(20);
        assertEquals(11, ticksUntil(this::inventoryOpen));
    }

    @Test
    void settingsFileRoundTripsAndDefaultsAreWritten() throws Exception {
        Path file = Path.of("config", "zenvetra.json");
        // With the file gone, load takes the branch that writes the defaults.
        Files.deleteIfExists(file);
        Config defaults = Config.load();
        assertTrue(Files.exists(file));
        assertTrue(defaults.enabled);
        assertFalse(defaults.combatModeOnly);
        assertEquals(2, defaults.delayTicks);
        assertEquals(20, defaults.cooldownTicks);

        defaults.combatModeOnly = true;
        defaults.delayTicks = 5;
        defaults.save();
        assertTrue(Config.load().combatModeOnly);
        assertEquals(5, Config.load().delayTicks);

        config.enabled = false;
        assertFalse(ZenveTraClient.isEnabled());
        config.enabled = true;
        assertTrue(ZenveTraClient.isEnabled());
    }
}
