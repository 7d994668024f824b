package com.yourname.renrisquestpost;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import com.yourname.renrisquestpost.blockentity.RenrisQuestPostBlockEntity;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Drives the game stand-in as its console does, and returns what it printed. */
final class Game {

    private Game() {}

    /** A new world with the mod loaded, as the console starts it. */
    static String start() {
        return capture(Main::start);
    }

    /**
     * Sends each line to the console in turn and returns all of their output as one string.
     */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) Main.run(line);
        });
    }

    static ServerPlayer player(String name) {
        return Main.server().getPlayerList().getPlayerByName(name);
    }

    /**
     * Casts without checking. A position with no block entity gives null, and any other block
     * entity throws ClassCastException.
     */
    static RenrisQuestPostBlockEntity board(ResourceKey<Level> dimension, BlockPos pos) {
        return (RenrisQuestPostBlockEntity) Main.server().getLevel(dimension).getBlockEntity(pos);
    }

    /** The open screen as the console's shot command draws it, at 2 image pixels a GUI pixel. */
    static BufferedImage shot() {
        // The console writes the image to a temp file, which is read back here and deleted when
        // the JVM exits.
        try {
            File file = File.createTempFile("shot", ".png");
            file.deleteOnExit();
            run("shot " + file);
            return ImageIO.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Replaces System.out only while the action runs, and restores it even if the action throws.
     * The text is then echoed so test logs still show it.
     */
    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        String text = buf.toString(StandardCharsets.UTF_8);
        out.print(text);
        return text;
    }
}
