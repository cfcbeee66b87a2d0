// Stand-in: voice chat plug-in annotation.
package de.maxhenkel.voicechat.api;

public @interface ForgeVoicechatPlugin {
}
