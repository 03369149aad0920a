// Stand-in for the game's start and Fabric Loader: loads the mod from fabric.mod.json, plays 100 client
// ticks with totems in the slots given as arguments, then opens the mod's settings the way Mod Menu does.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.InputStreamReader;
import java.io.Reader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class Main {
    // Creates the manifest's first entrypoint of that kind, as Fabric Loader does.
    public static Object entrypoint(String kind) throws Exception {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")) {
            // Only entries written as plain class names are read here; Fabric Loader also accepts
            // entries given as objects with a value and an adapter, and runs every entry of a kind
            // rather than only the first.
            String name = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints")
                .getAsJsonArray(kind).get(0).getAsString();
            return Class.forName(name).getDeclaredConstructor().newInstance();
        }
    }

    public static void main(String[] args) throws Exception {
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        class_310 client = new class_310();
        client.field_1724 = new class_746();
        client.field_1687 = new class_638();
        client.field_1761 = new class_636();
        for (String slot : args) {
            client.field_1724.method_31548().method_5447(Integer.parseInt(slot), new class_1799(class_1802.field_8288));
        }
        String last = null;
        for (int tick = 0; tick <= 100; tick++) {
            if (tick > 0) {
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            String now = "screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName())
                + ", offhand " + totem(client, 40);
            for (String slot : args) {
                now += ", slot " + slot + " " + totem(client, Integer.parseInt(slot));
            }
            if (!now.equals(last)) {
                System.out.println("tick " + tick + ": " + now);
            }
            last = now;
        }
        client.method_1507(((ModMenuApi) entrypoint("modmenu")).getModConfigScreenFactory().create(client.field_1755));
        System.out.println("settings screen " + client.field_1755.getClass().getSimpleName() + ":");
        for (Object button : client.field_1755.method_25396()) {
            System.out.println("  [" + ((class_4185) button).method_25369().getString() + "]");
        }
    }

    private static String totem(class_310 client, int slot) {
        class_1799 stack = client.field_1724.method_31548().method_5438(slot);
        return stack != null && stack.method_31574(class_1802.field_8288) ? "totem" : "empty";
    }
}
