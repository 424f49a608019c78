// Stand-in for the game's launcher.
package net.minecraft.client.main;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

import org.slf4j.*;

import com.mojang.logging.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;

public final class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private Main() {}

    /**
     * Unlike the game's launcher, which parses named options and opens a window, this one takes an
     * optional tick count (default 100) and game directory (default "run") as positional
     * arguments, starts an in-process server and client, and runs exactly that many
     * tick-and-render rounds before stopping the server.
     */
    public static void main(String[] args) throws Exception {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        Minecraft minecraft = start(Paths.get(args.length > 1 ? args[1] : "run"));
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
            minecraft.render();
        }
        LOGGER.info("Ran {} ticks", ticks);
        minecraft.getSingleplayerServer().stopServer();
    }

    public static Minecraft start(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Blocks.bootstrap();
        Items.bootstrap();
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> modClass : findModClasses()) {
            Mod mod = modClass.getAnnotation(Mod.class);
            LOGGER.info("Constructing {} for mod {}", modClass.getName(), mod.value());
            Constructor<?> constructor = modClass.getConstructors()[0];
            ModContainer container = new ModContainer(mod.value(), modBus);
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : type == Dist.class ? Dist.CLIENT : null)
                    .toArray();
            constructor.newInstance(args);
        }
        for (Map.Entry<ResourceKey<?>, Registry<?>> entry : BuiltInRegistries.REGISTRIES.entrySet()) {
            @SuppressWarnings("unchecked")
            ResourceKey<? extends Registry<?>> key = (ResourceKey<? extends Registry<?>>) (ResourceKey<?>) entry.getKey();
            modBus.post(new RegisterEvent(key, entry.getValue()));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        RegisterKeyMappingsEvent keys = modBus.post(new RegisterKeyMappingsEvent());
        RegisterMenuScreensEvent screens = modBus.post(new RegisterMenuScreensEvent());
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        RegisterGuiLayersEvent layers = modBus.post(new RegisterGuiLayersEvent());

        MinecraftServer server = new MinecraftServer(gameDir);
        Connection connection = new Connection();
        Minecraft minecraft = new Minecraft(server, connection, keys, screens, renderers, layers);
        ServerPlayer player = server.getPlayerList().createPlayer(PLAYER_UUID, server.overworld());
        server.getPlayerList().placeNewPlayer(connection, player);
        connection.handleOnClient();
        return minecraft;
    }

    private static List<Class<?>> findModClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            Matcher matcher = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
            List<String> modIds = new ArrayList<>();
            while (matcher.find()) modIds.add(matcher.group(1));
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && modIds.contains(mod.value()) && List.of(mod.dist()).contains(Dist.CLIENT)) found.add(type);
                }
            }
        }
        found.sort(Comparator.comparingInt(type -> -type.getAnnotation(Mod.class).dist().length));
        return found;
    }
}
