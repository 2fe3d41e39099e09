package com.telsavex.gui;

import com.telsavex.TelsaVex;
import com.telsavex.commands.PlayerCommand;
import com.telsavex.weapons.BaseWeapon;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * /legendaries opens a chest that shows every legendary weapon. It is for looking only: any click
 * or drag while it is open is cancelled, so nothing can be taken out or put in.
 */
public class LegendariesGUI extends PlayerCommand implements Listener {

    private final TelsaVex plugin;

    public LegendariesGUI(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected boolean onPlayerCommand(Player player, Command command, String[] args) {
        View view = new View();
        view.inventory = Bukkit.createInventory(view, 54, Component.text("Legendary Weapons", NamedTextColor.DARK_PURPLE));
        for (BaseWeapon weapon : plugin.getWeapons()) {
            view.inventory.addItem(weapon.createWeapon());
        }
        player.openInventory(view.inventory);
        return true;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Checked on the top inventory so shift-clicks from the player's own inventory are caught.
        if (event.getView().getTopInventory().getHolder() instanceof View) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        if (event.getView().getTopInventory().getHolder() instanceof View) {
            event.setCancelled(true);
        }
    }

    /** Marks the inventories this GUI opened, so the click handlers recognise them. */
    private static final class View implements InventoryHolder {

        private Inventory inventory;

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
