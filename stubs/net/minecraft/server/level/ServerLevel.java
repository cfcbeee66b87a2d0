// Stand-in: game level.
package net.minecraft.server.level;

public class ServerLevel {
}
