/*
 * Ties the inherited AltarCommand behaviour to the VULKAN_HEAD altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class VulkanHeadAltarCommand extends AltarCommand {
    public VulkanHeadAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.VULKAN_HEAD);
    }
}
