// Stand-in for the game's slot action kinds (class_1713): only the swap.
package net.minecraft;

public enum class_1713 {
    field_7791
}
