// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

/**
 * The console that plays the game's part: boots the game with the mods, then reads one command a
 * line from standard input and prints what the players would see.
 */
public class Main {

    private static MinecraftServer server;
    private static int mouseX, mouseY;

    /**
     * Unlike the game's Main, which parses its launch arguments and opens the game window, this
     * ignores args, reads console commands from standard input until it ends, and then stops the
     * server.
     */
    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
        server.stopServer();
    }

    public static MinecraftServer server() { return server; }

    /** Loads the mods (once) and starts a new world; the one before it shuts down. */
    public static void start() {
        System.out.println("Loaded mods: " + ModLoader.load());
        if (server != null) server.stopServer();
        server = new MinecraftServer();
        Minecraft.reset();
    }

    public static void run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return;
        System.out.println("> " + line.trim());
        try {
            command(a, line.trim());
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }

    private static void command(String[] a, String line) {
        switch (a[0] + "/" + (a.length - 1)) {
            case "join/4", "join/5" -> join(a[1], pos(a, 2), a.length > 5 ? a[5] : "minecraft:overworld");
            case "leave/1" -> {
                ServerPlayer p = player(a[1]);
                Minecraft.disconnect(p);
                server.getPlayerList().remove(p);
                System.out.println("[" + a[1] + "] left");
            }
            case "give/3" -> {
                ItemStack stack = new ItemStack(item(a[2]), Integer.parseInt(a[3]));
                String given = stack.toString();
                boolean all = player(a[1]).getInventory().add(stack);
                System.out.println("[" + a[1] + "] got " + given + (all ? "" : ", " + stack.getCount() + " did not fit"));
            }
            case "hold/3" -> {
                Inventory inv = player(a[1]).getInventory();
                inv.items.set(inv.selected, new ItemStack(item(a[2]), Integer.parseInt(a[3])));
                System.out.println("[" + a[1] + "] holds " + inv.getSelected());
            }
            case "place/4" -> place(player(a[1]), pos(a, 2));
            case "break/4" -> {
                ServerPlayer p = player(a[1]);
                BlockPos pos = pos(a, 2);
                System.out.println("[" + a[1] + "] broke " + p.level().getBlockState(pos) + " at " + pos);
                // Setting air directly drops no items and runs none of the game's player break
                // path, unlike breaking a block in the game.
                p.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            case "use/4" -> {
                ServerPlayer p = player(a[1]);
                BlockPos pos = pos(a, 2);
                // The block's useWithoutItem is called directly, so the held item is never tried
                // first, as it is when a player uses a block in the game.
                System.out.println("[" + a[1] + "] used " + p.level().getBlockState(pos) + " at " + pos + ": "
                        + p.level().getBlockState(pos).useWithoutItem(p.level(), p, new BlockHitResult(pos)));
            }
            case "useitem/1" -> {
                ServerPlayer p = player(a[1]);
                ItemStack held = p.getMainHandItem();
                System.out.println("[" + a[1] + "] used " + held + ": " + held.getItem().use(p.level(), p, InteractionHand.MAIN_HAND).getResult());
            }
            case "click/2" -> onScreen(s -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                s.mouseClicked(mouseX, mouseY, 0);
            });
            case "key/1" -> onScreen(s -> s.keyPressed(Integer.parseInt(a[1]), 0, 0));
            case "close/0" -> onScreen(Screen::onClose);
            case "inv/1" -> inv(player(a[1]));
            case "tabs/0" -> {
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    System.out.println("tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString()
                            + "\", icon " + tab.getIconItem().getHoverName().getString() + ": " + tab.getDisplayItems().stream().map(s -> s.getHoverName().getString()).toList());
                }
            }
            case "reload/0" -> {
                int n = 0;
                for (ServerLevel level : server.getAllLevels()) n += level.reloadBlockEntities();
                System.out.println("reloaded " + n + " block entities");
            }
            default -> {
                if (a[0].equals("type") && a.length > 1) type(line.substring(4).trim());
                else if (a[0].equals("shot") && a.length == 2) shot(a[1]);
                else System.out.println("unknown command or wrong arguments: " + line);
            }
        }
    }

    private static void join(String name, BlockPos pos, String dimension) {
        ResourceLocation id = ResourceLocation.tryParse(dimension);
        ServerLevel level = id == null ? null : server.getLevel(ResourceKey.create(Registries.DIMENSION, id));
        if (level == null) throw new IllegalArgumentException("no dimension " + dimension);
        if (server.getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        server.getPlayerList().placeNewPlayer(player);
        System.out.println("[" + name + "] joined at " + pos + " in " + level.dimension().location());
    }

    private static void place(ServerPlayer player, BlockPos pos) {
        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof BlockItem blockItem)) throw new IllegalArgumentException("not holding a block: " + held);
        Level level = player.level();
        if (level.getBlockState(pos).getBlock() != Blocks.AIR) throw new IllegalArgumentException("not air at " + pos);
        // The block's default state is placed after only an air check; the game asks the block for
        // its placement state, checks that it can stand there, plays a sound and keeps the stack
        // in creative mode.
        BlockState state = blockItem.getBlock().defaultBlockState();
        level.setBlock(pos, state, Block.UPDATE_ALL);
        held.shrink(1);
        System.out.println("[" + player.getName().getString() + "] placed " + state + " at " + pos);
    }

    private static void inv(ServerPlayer player) {
        Inventory inv = player.getInventory();
        StringBuilder sb = new StringBuilder("[" + player.getName().getString() + "] inventory:");
        for (int i = 0; i < inv.items.size(); i++) {
            if (!inv.items.get(i).isEmpty()) sb.append(" ").append(i).append(i == inv.selected ? "*" : "").append("=").append(inv.items.get(i)).append(";");
        }
        if (!player.getOffhandItem().isEmpty()) sb.append(" offhand=").append(player.getOffhandItem()).append(";");
        System.out.println(sb.append(" xp ").append(player.totalExperience));
    }

    /** Letters, digits and space send their key first, then the character, as the game's keyboard does. */
    private static void type(String text) {
        onScreen(s -> {
            for (char c : text.toCharArray()) {
                char up = Character.toUpperCase(c);
                if ((up >= 'A' && up <= 'Z') || (c >= '0' && c <= '9') || c == ' ') s.keyPressed(up, 0, 0);
                if (Minecraft.getInstance().screen != s) return;
                s.charTyped(c, 0);
            }
        });
    }

    private static void shot(String file) {
        onScreen(s -> {
            BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH * GuiGraphics.SCALE, Minecraft.GUI_HEIGHT * GuiGraphics.SCALE, BufferedImage.TYPE_INT_ARGB);
            s.render(new GuiGraphics(image), mouseX, mouseY, 0);
            try {
                ImageIO.write(image, "png", new File(file));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("wrote " + file);
        });
    }

    /** Before each input the server checks the open menu, as it does every tick. */
    private static void onScreen(Consumer<Screen> action) {
        // Players tick only here, before screen commands, not on the game server's fixed tick
        // timer.
        server.getPlayerList().getPlayers().forEach(ServerPlayer::tick);
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) System.out.println("no screen is open");
        else action.accept(screen);
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static Item item(String id) {
        ResourceLocation loc = ResourceLocation.tryParse(id);
        if (loc == null || !BuiltInRegistries.ITEM.containsKey(loc)) throw new IllegalArgumentException("no item " + id);
        return BuiltInRegistries.ITEM.get(loc);
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }
}
