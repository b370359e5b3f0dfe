// Stand-in for Forge's mod loading: builds the @Mod class on its mod bus, registers its subscribers, fires the loading events.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static final Map<String, PlayerRenderer> SKINS = new LinkedHashMap<>();
    private static final Map<String, Object> MODS = new LinkedHashMap<>();

    public static synchronized Object load(String modId) throws Exception {
        if (MODS.containsKey(modId)) return MODS.get(modId);
        Objects.requireNonNull(Items.AIR, "vanilla items");
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", "");
                    classes.add(Class.forName(name, false, ClassLoader.getSystemClassLoader()));
                }
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) MODS.put(modId, c.getConstructor().newInstance());
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(modId) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            SUBSCRIBERS.add(c);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) modBus.post(new RegisterEvent(registry));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        EntityModelSet models = new EntityModelSet();
        SKINS.put("default", new PlayerRenderer(models, false));
        SKINS.put("slim", new PlayerRenderer(models, true));
        modBus.post(new EntityRenderersEvent.AddLayers(SKINS, models));
        return MODS.get(modId);
    }

    public static void main(String[] args) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("META-INF/mods.toml")) {
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes()));
            m.find();
            String modId = m.group(1);
            System.out.println("Loaded " + modId + ": " + load(modId).getClass().getName());
            for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
                registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(modId))
                        .forEach(id -> System.out.println(registry.key.location().getPath() + " " + id));
            }
            MenuScreens.SCREENS.forEach((type, screen) -> System.out.println("screen " + BuiltInRegistries.MENU.getKey(type)));
            Minecraft.m_91087_().f_91066_.keyMappings.forEach(k -> System.out.println("key " + k.getName() + " " + k.getKey().getValue()));
            SKINS.forEach((skin, r) -> r.layers.forEach(l -> System.out.println("layer " + skin + " " + l.getClass().getName())));
            SUBSCRIBERS.forEach(c -> System.out.println("subscriber " + c.getName()));
        }
    }
}
