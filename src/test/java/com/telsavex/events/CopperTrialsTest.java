/*
 * Tests the two mining trials. In a copper trial, every third copper ore a player breaks pays a
 * copper fragment, and the end names the top miner. In a chestplate trial, the sixteenth ore pays
 * one shard, and two shards craft the Copper Chestplate at its altar. Ores mined outside a running
 * trial pay nothing.
 */
package com.telsavex.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.telsavex.PluginTestBase;
import com.telsavex.items.CopperChestplateFragment;
import com.telsavex.items.CopperFragment;

class CopperTrialsTest extends PluginTestBase {
    /**
     * Five minutes at 20 ticks a second, which is 6000 ticks.
     */
    private static final int TRIAL_TICKS = 5 * 60 * 20;
    private Player alex;
    private Player bea;

    @BeforeEach
    void joinTwo() {
        alex = server.join("Alex");
        bea = server.join("Bea");
    }

    private void mine(Player player, Material ore, int count) {
        for (int i = 0; i < count; i++) {
            // Each ore is set and broken at x 20, y 60, z i, so count decides how many separate
            // blocks are mined.
            Block block = player.getWorld().getBlockAt(20, 60, i);
            block.setType(ore);
            server.breakBlock(player, block);
        }
    }

    private static int count(Player player, Predicate<ItemStack> kind) {
        // Adds up stack amounts across the whole inventory for the items the predicate accepts.
        return Arrays.stream(player.getInventory().getContents()).filter(kind).mapToInt(ItemStack::getAmount).sum();
    }

    private String lastMessage(Player player) {
        List<String> all = server.messages(player);
        return all.get(all.size() - 1);
    }

    @Test
    void copperTrialPaysAFragmentEveryThirdOreAndNamesTheTopMiner() {
        run(alex, "/coppertrial start");
        mine(alex, Material.COPPER_ORE, 5);
        mine(alex, Material.STONE, 3);
        mine(bea, Material.DEEPSLATE_COPPER_ORE, 3);
        // Alex's five ores pay once, at the third, and the stone does not count. Bea's three
        // deepslate ores pay once. Alex's sixth ore pays the second fragment.
        assertEquals(1, count(alex, CopperFragment::isCopperFragment));
        assertEquals(1, count(bea, CopperFragment::isCopperFragment));
        mine(alex, Material.COPPER_ORE, 1);
        assertEquals(2, count(alex, CopperFragment::isCopperFragment));
        assertEquals("+1 Copper Fragment (6 ores mined)", lastMessage(alex));

        // The fragment tracker shows the count on the action bar.
        server.tick(20);
        assertTrue(server.actionBars(alex).contains("Copper Fragments: 2"), server.actionBars(alex)::toString);

        server.tick(TRIAL_TICKS);
        // The top miner's count is his six ores, with the stone left out.
        assertEquals("Copper Trial over! Top miner: Alex with 6 ores.", lastMessage(bea));
        mine(alex, Material.COPPER_ORE, 3);
        // After the trial ends, three more ores pay nothing.
        assertEquals(2, count(alex, CopperFragment::isCopperFragment));
    }

    @Test
    void chestplateTrialGivesOneShardAtTheSixteenthOreAndTwoShardsCraftTheChestplate() {
        run(alex, "/chestplatetrial start");
        mine(alex, Material.COPPER_ORE, 15);
        assertEquals(0, count(alex, CopperChestplateFragment::isShard));
        mine(alex, Material.COPPER_ORE, 2);
        // Fifteen ores pay no shard. The sixteenth pays one, and the seventeenth pays nothing
        // more.
        assertEquals(1, count(alex, CopperChestplateFragment::isShard));
        assertTrue(server.messages(bea).contains("Alex completed the Chestplate Trial and earned a Chestplate Shard!"));
        server.tick(TRIAL_TICKS);
        assertEquals("Chestplate Trial over! 1 player(s) earned a shard.", lastMessage(bea));

        // One shard per trial: the second comes from a second run.
        run(alex, "/chestplatetrial start");
        mine(alex, Material.COPPER_ORE, 16);
        // A second trial pays the second shard, and the craft then takes both shards.
        assertEquals(2, count(alex, CopperChestplateFragment::isShard));
        run(alex, "/copperchestplatealtar");
        server.hit(alex, server.find(alex, "Copper Chestplate"));
        assertEquals("⚡ You have crafted the Copper Chestplate! ⚡", lastMessage(alex));
        assertEquals(0, count(alex, CopperChestplateFragment::isShard));
    }
}
