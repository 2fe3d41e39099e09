package com.telsavex.weapons;

import com.telsavex.TelsaVex;
import com.telsavex.commands.GivePaleEffectCommand;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.persistence.PersistentDataType;

public class PaleCrossbowWeapon extends PlainWeapon {

    /** The tag CrazySlotsWeapon puts on its copies. */
    private final NamespacedKey crazySlotsKey = new NamespacedKey(plugin, "crazy_slots_transform_id");

    public PaleCrossbowWeapon(TelsaVex plugin) {
        super(plugin, "palecrossbow", "<gray>The Pale", Material.CROSSBOW, 2,
                "<dark_gray>A crossbow touched by the pale.",
                "",
                "<yellow>Pale Shot <gold>(F)",
                "<gray>Fire a devastating pale arrow.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "pale_shot", "Pale Shot", 30)) {
            // Decided at launch: a Crazy Slots copy's arrow carries another tag and gives no pale effect.
            boolean copy = player.getInventory().getItemInMainHand().getItemMeta().getPersistentDataContainer()
                    .has(crazySlotsKey, PersistentDataType.STRING);
            // Twice a crossbow arrow's base damage, at crossbow speed.
            launch(player, Arrow.class, copy ? "copy_shot" : "pale_shot", 3.15).setDamage(4);
        }
        return slot == 1;
    }

    @EventHandler
    public void onPaleShotHit(ProjectileHitEvent event) {
        boolean pale = isLaunched(event.getEntity(), "pale_shot");
        if (!pale && !isLaunched(event.getEntity(), "copy_shot") || !(event.getHitEntity() instanceof LivingEntity victim)) return;
        if (event.getEntity().getShooter() instanceof Player shooter && spares(shooter, victim)) {
            // The arrow flies through a trusted player.
            event.setCancelled(true);
        } else if (pale) {
            // PaleEffectProtection keeps pale players immune, as with /givepaleeffect.
            victim.addPotionEffects(GivePaleEffectCommand.PALE_EFFECT);
        }
    }
}
