// Stand-in: voice chat position.
package de.maxhenkel.voicechat.api;

public record Position(double x, double y, double z) {
}
