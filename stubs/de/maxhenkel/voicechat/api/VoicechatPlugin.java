// Stand-in: voice chat plug-in.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {
    String getPluginId();

    /**
     * Abstract here, whereas the real interface gives registerEvents an empty default body.
     */
    void registerEvents(EventRegistration registration);
}
