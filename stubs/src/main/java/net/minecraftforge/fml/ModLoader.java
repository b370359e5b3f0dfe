// Stand-in for Forge's mod loading: builds the @Mod class on its mod bus, registers its subscribers, fires the loading events.
package net.minecraftforge.fml;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraftforge.api.distmarker.*;
import net.minecraftforge.client.event.*;
import net.minecraftforge.common.*;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.*;
import net.minecraftforge.registries.*;

public final class ModLoader {
    public static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    public static final Map<String, PlayerRenderer> SKINS = new LinkedHashMap<>();
    private static final Map<String, Object> MODS = new HashMap<>();

    public static synchronized Object load(String modId) throws Exception {
        if (MODS.containsKey(modId)) return MODS.get(modId);
        Objects.requireNonNull(Items.AIR);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                classes.add(Class.forName(root.relativize(p).toString().replace(".class", "").replace('/', '.')));
            }
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) MODS.put(modId, c.getConstructor().newInstance());
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(modId) || !List.of(s.value()).contains(Dist.CLIENT)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            SUBSCRIBERS.add(c);
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) modBus.post(new RegisterEvent(registry));
        // Each setup event runs here on this thread in turn, whereas Forge dispatches setup events
        // to mods in parallel.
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
        Matcher m = Pattern.compile("modId=\"(\\w+)\"").matcher(new String(ClassLoader.getSystemResourceAsStream("META-INF/mods.toml").readAllBytes()));
        m.find();
        System.out.println("Loaded " + load(m.group(1)).getClass().getName());
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(m.group(1))).forEach(id -> System.out.println(registry.key.location().getPath() + " " + id));
        }
        MenuScreens.SCREENS.keySet().forEach(type -> System.out.println("screen " + BuiltInRegistries.MENU.getKey(type)));
        Minecraft.m_91087_().f_91066_.keyMappings.forEach(k -> System.out.println("key " + k.getName() + " " + k.getKey().getValue()));
        SKINS.forEach((skin, r) -> r.layers.forEach(l -> System.out.println("layer " + skin + " " + l.getClass().getName())));
        SUBSCRIBERS.forEach(c -> System.out.println("subscriber " + c.getName()));
    }
}
