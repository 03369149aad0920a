// Stand-in for the client's world (class_638).
package net.minecraft;

public class class_638 {
}
