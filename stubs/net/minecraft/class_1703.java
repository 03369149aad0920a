// Stand-in for the game's screen handler (class_1703); the player's own has sync id 0.
package net.minecraft;

public class class_1703 {
    public int field_7763;
}
