// Stand-in for the Paper server (not the real API): runs a plug-in jar on the stand-in server and
// plays lines from stdin, each an action of a named player (see README of stubs or the usage below).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class Host {
    private static final String USAGE = """
            Lines: NAME join | quit | /command args | tab /command partial | hit ENTITY | rightclick ENTITY | use | leftclick
                   | useblock X Y Z | sneak | break X Y Z | place MATERIAL X Y Z | die [KILLER] | give MATERIAL [AMOUNT] | hold SLOT
                   | click SLOT [shift|right|key N] | drag SLOT... | close | swap | shoot | tp X Y Z [YAW PITCH] | walk X Y Z | spawn TYPE [X Y Z]
                   | inv | msgs | titles | bars | effects | tags | near [RADIUS] | tablist
                   tick N | console COMMAND | whitelist | time | # comment""";

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -cp <stand-in jar and deps> standin.Host plugin.jar [dataDir] < actions.txt\n" + USAGE);
            System.exit(2);
        }
        Path data = args.length > 1 ? Path.of(args[1]) : Files.createTempDirectory("standin");
        StandInServer server = StandInServer.start(data);
        try {
            server.loadPlugin(Path.of(args[0]));
        } catch (RuntimeException e) {
            flush(server);
            System.out.println("ERROR: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
            System.exit(1);
        }
        flush(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("ERROR: " + e);
            }
            flush(server);
        }
        server.disable();
        flush(server);
    }

    private static void flush(StandInServer server) {
        for (String line : server.drainFeed()) System.out.println(line);
    }

    private static void print(String who, List<String> lines) {
        if (lines.isEmpty()) System.out.println(who + " (none)");
        for (String l : lines) System.out.println(who + " | " + l);
    }

    static void run(StandInServer server, String line) {
        String[] w = line.split(" +");
        if (w[0].equals("tick")) {
            server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            return;
        }
        if (w[0].equals("console")) {
            server.consoleCommand(line.substring("console".length()).strip());
            return;
        }
        if (w[0].equals("whitelist")) {
            print("whitelist", server.whitelist());
            return;
        }
        if (w[0].equals("time")) {
            System.out.println("time " + server.world().getTime());
            return;
        }
        if (w.length < 2) throw new IllegalArgumentException("expected: NAME ACTION ...");
        String name = w[0], verb = w[1];
        if (verb.equals("join")) {
            Player p = server.join(name);
            Location l = p.getLocation();
            System.out.printf(Locale.ROOT, "%s joined at %.1f %.1f %.1f%n", name, l.getX(), l.getY(), l.getZ());
            return;
        }
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        if (verb.startsWith("/")) {
            server.command(p, line.substring(line.indexOf('/')));
            return;
        }
        switch (verb) {
            case "quit" -> server.quit(p);
            case "tab" -> print(name, server.tabComplete(p, line.split(" +", 3)[2]));
            case "hit" -> server.hit(p, target(server, p, w));
            case "rightclick" -> server.rightClick(p, target(server, p, w));
            case "use" -> server.use(p);
            case "leftclick" -> server.leftClick(p);
            case "useblock" -> server.useBlock(p, p.getWorld().getBlockAt(i(w, 2), i(w, 3), i(w, 4)));
            case "sneak" -> {
                server.sneak(p);
                System.out.println(name + (p.isSneaking() ? " is sneaking" : " stands up"));
            }
            case "break" -> server.breakBlock(p, p.getWorld().getBlockAt(i(w, 2), i(w, 3), i(w, 4)));
            case "place" -> server.place(p, material(w[2]), p.getWorld().getBlockAt(i(w, 3), i(w, 4), i(w, 5)));
            case "die" -> server.die(p, w.length > 2 ? killer(server, p, w[2]) : null);
            case "give" -> {
                Map<Integer, ItemStack> left = server.give(p, material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
                for (ItemStack s : left.values()) System.out.println(name + " could not carry " + StandInServer.describe(s));
            }
            case "hold" -> server.hold(p, Integer.parseInt(w[2]));
            case "close" -> p.closeInventory();
            case "click" -> {
                String how = w.length > 3 ? w[3].toLowerCase(Locale.ROOT) : "";
                ClickType type = how.equals("shift") ? ClickType.SHIFT_LEFT : how.equals("right") ? ClickType.RIGHT
                        : how.equals("key") ? ClickType.NUMBER_KEY : ClickType.LEFT;
                int key = how.equals("key") ? i(w, 4) : -1;
                if (server.click(p, i(w, 2), type, key).isCancelled()) System.out.println(name + " click cancelled");
            }
            case "drag" -> {
                int[] slots = List.of(w).subList(2, w.length).stream().mapToInt(Integer::parseInt).toArray();
                if (server.drag(p, slots).isCancelled()) System.out.println(name + " drag cancelled");
            }
            case "swap" -> server.swap(p);
            case "shoot" -> {
                if (server.shoot(p).isCancelled()) System.out.println(name + " shot cancelled");
            }
            case "tp" -> server.teleport(p, new Location(p.getWorld(), d(w, 2), d(w, 3), d(w, 4),
                    w.length > 5 ? (float) d(w, 5) : p.getLocation().getYaw(), w.length > 6 ? (float) d(w, 6) : p.getLocation().getPitch()));
            case "walk" -> server.move(p, new Location(p.getWorld(), d(w, 2), d(w, 3), d(w, 4)));
            case "spawn" -> {
                Location at = w.length > 5 ? new Location(p.getWorld(), d(w, 3), d(w, 4), d(w, 5)) : p.getLocation().add(2, 0, 0);
                Entity e = p.getWorld().spawnEntity(at, EntityType.valueOf(w[2].toUpperCase(Locale.ROOT)));
                System.out.printf(Locale.ROOT, "%s spawned at %.1f %.1f %.1f%n", e.getType(), at.getX(), at.getY(), at.getZ());
            }
            case "inv" -> print(name, server.inventory(p));
            case "msgs" -> print(name, server.messages(p));
            case "titles" -> print(name, server.titles(p));
            case "bars" -> print(name, server.bossBars(p));
            case "effects" -> print(name, server.effects(p));
            case "tags" -> print(name, List.copyOf(p.getScoreboardTags()));
            case "near" -> print(name, server.near(p, w.length > 2 ? Double.parseDouble(w[2]) : 10));
            case "tablist" -> print(name, server.tablist(p));
            default -> throw new IllegalArgumentException("unknown action " + verb + "\n" + USAGE);
        }
    }

    private static Entity target(StandInServer server, Player p, String[] w) {
        String wanted = String.join(" ", List.of(w).subList(2, w.length));
        Entity e = server.find(p, wanted);
        if (e == null) throw new IllegalArgumentException("no entity named " + wanted + " near " + p.getName());
        return e;
    }

    /** A player's name, else an entity type: the nearest such entity, or a new one beside the victim. */
    private static Entity killer(StandInServer server, Player victim, String name) {
        Player p = server.getPlayerExact(name);
        if (p != null) return p;
        Entity e = server.find(victim, name);
        if (e != null) return e;
        EntityType type = EntityType.valueOf(name.toUpperCase(Locale.ROOT));
        return victim.getWorld().spawnEntity(victim.getLocation().add(1, 0, 0), type);
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) throw new IllegalArgumentException("unknown material " + name);
        return m;
    }

    private static int i(String[] w, int index) {
        return Integer.parseInt(w[index]);
    }

    private static double d(String[] w, int index) {
        return Double.parseDouble(w[index]);
    }
}
