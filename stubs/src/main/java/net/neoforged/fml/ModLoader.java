// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mods on the class path as the game does on a client: each class folder with a
 * META-INF/neoforge.mods.toml is a mod; its @Mod class is made with the mod's bus, its
 * @EventBusSubscriber classes for the client are put on the bus they name, then the registration
 * events are posted. Once a run.
 */
public class ModLoader {

    /**
     * Finds each mod through a mods.toml on the class path and takes its id from the first modId
     * line found by a regular expression, where the game parses the whole TOML and accepts several
     * mods in one file.
     */
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static List<String> loadedMods;

    public static synchronized List<String> load() {
        if (loadedMods != null) return loadedMods;
        // The event bus logs through log4j-api; the game's log4j-core is not here
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        List<String> modIds = new ArrayList<>();
        List<IEventBus> buses = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources(MODS_TOML))) {
                Path root = Paths.get(url.toURI()).getParent().getParent();
                String modId = readModId(url);
                IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                List<Class<?>> classes = classesIn(root);
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    // Only a public constructor taking just the mod bus is looked up, so a @Mod
                    // class whose constructor also takes other arguments, such as the mod
                    // container or the dist, fails with NoSuchMethodException here, while the game
                    // accepts those.
                    if (mod != null && mod.value().equals(modId)) c.getConstructor(IEventBus.class).newInstance(modBus);
                }
                for (Class<?> c : classes) {
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))
                            || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
                Language.getInstance().load(modId);
                modIds.add(modId);
                buses.add(modBus);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
        BuiltInRegistries.REGISTRIES.forEach(registry -> buses.forEach(bus -> bus.post(new RegisterEvent(registry))));
        buses.forEach(bus -> bus.post(new RegisterPayloadHandlersEvent()));
        buses.forEach(bus -> bus.post(new RegisterMenuScreensEvent()));
        loadedMods = List.copyOf(modIds);
        return loadedMods;
    }

    private static String readModId(URL toml) throws IOException {
        try (InputStream in = toml.openStream()) {
            Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IOException("No modId in " + toml);
            return m.group(1);
        }
    }

    private static List<Class<?>> classesIn(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
