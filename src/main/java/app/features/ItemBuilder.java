package app.features;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Fluent builder for the plug-in's custom items. Names and lore are MiniMessage strings.
 */
public class ItemBuilder {
    private static final MiniMessage mm = MiniMessage.miniMessage();

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    public ItemBuilder setDisplayName(String miniMessage) {
        meta.displayName(parse(miniMessage));
        return this;
    }

    public ItemBuilder setLore(List<String> miniMessage) {
        meta.lore(miniMessage.stream().map(ItemBuilder::parse).toList());
        return this;
    }

    public ItemBuilder setCustomModelData(int data) {
        meta.setCustomModelData(data);
        return this;
    }

    /** Levels above the vanilla maximum are allowed (config can ask for e.g. Unbreaking 10). */
    public ItemBuilder addEnchant(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    public ItemBuilder setUnbreakable(boolean unbreakable) {
        meta.setUnbreakable(unbreakable);
        return this;
    }

    public ItemBuilder setRarity(ItemRarity rarity) {
        meta.setRarity(rarity);
        return this;
    }

    public ItemBuilder setStringData(NamespacedKey key, String value) {
        meta.getPersistentDataContainer().set(key, PersistentDataType.STRING, value);
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }

    /** True when the item carries the string tag key with exactly this value; null or bare items never match. */
    public static boolean hasStringData(ItemStack item, NamespacedKey key, String value) {
        if (item == null || !item.hasItemMeta()) return false;
        return value.equals(item.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING));
    }

    // Item text is italic by default in the client; custom names and lore are shown upright
    // unless the MiniMessage itself asks for italics.
    private static Component parse(String miniMessage) {
        return mm.deserialize(miniMessage).decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);
    }
}
