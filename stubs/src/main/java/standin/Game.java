// Host stand-in, not the real class.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.CommandNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

import static com.mojang.brigadier.arguments.StringArgumentType.word;

/**
 * Stand-in game: a single-player Minecraft/Forge host in one JVM. It loads the mods found on the
 * classpath as Forge would, runs one server world and one client, and plays the host's part from
 * typed input lines (see the README). Not Minecraft: a plain replacement that lets the mod run.
 */
public final class Game {
    private static final String NAME = "Dev";
    private static final double SPAWN_X = 40.5;
    private static final double SPAWN_Y = 64;
    private static final double SPAWN_Z = 0.5;

    private final Path runDir = FMLPaths.GAMEDIR.get();
    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Minecraft mc = new Minecraft();
    private final Terrain terrain = new Terrain();
    private final Map<String, CompoundNBT> savedData = new LinkedHashMap<>();
    private final List<CompoundNBT> savedEntities = new ArrayList<>();
    private final Map<String, CompoundNBT> savedPlayers = new LinkedHashMap<>();
    private final Map<String, ServerPlayerEntity> others = new LinkedHashMap<>();
    /** Operator levels by player name, kept like the server's ops list. */
    private final Map<String, Integer> ops = new LinkedHashMap<>();
    private final List<KeyBinding> tapped = new ArrayList<>();
    private net.minecraft.server.MinecraftServer server;
    private ServerPlayerEntity player;
    private boolean sneaking;
    /** The world's game time, saved with it (level.dat). */
    private long gameTime;

    public static void main(String[] args) throws IOException {
        Game game = new Game();
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) game.input(line);
        System.out.flush();
    }

    // ===== start =====

    private void start() throws IOException {
        // Each run starts with no world folder. Between restarts, entities, players, ops and game
        // time are held in this object's fields, not read back from files as the game reads its
        // saves.
        deleteTree(runDir.resolve("world"));
        Files.createDirectories(runDir.resolve("config"));
        mc.field_71442_b = new PlayerController();
        for (Map.Entry<String, Class<?>> mod : findMods().entrySet()) construct(mod.getKey(), mod.getValue());
        // Each mod bus gets all three registry events before the next mod's bus gets any. So a
        // later mod's blocks register after an earlier mod's items, whereas Forge fires one
        // registry's event to every mod before moving to the next registry.
        for (IEventBus bus : modBuses.values()) {
            bus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
            bus.post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
            bus.post(new RegistryEvent.Register<>(ForgeRegistries.ENTITIES));
        }
        for (String mod : modBuses.keySet()) {
            Out.line("[game] " + mod + " entity types: " + names(ForgeRegistries.ENTITIES.getValues(), mod, EntityType::getRegistryName));
            Out.line("[game] " + mod + " items: " + names(ForgeRegistries.ITEMS.getValues(), mod, Item::getRegistryName));
        }
        // COMMON configs are never loaded here: CLIENT ones load at startup and SERVER ones at
        // server start. Forge loads COMMON configs alongside CLIENT ones during mod loading.
        loadConfigs(ModConfig.Type.CLIENT);
        for (IEventBus bus : modBuses.values()) bus.post(new FMLCommonSetupEvent());
        for (ItemGroup g : ItemGroup.GROUPS) Out.line("[game] creative tab " + g.getGroupName().getString() + " (icon " + g.getIcon() + ")");
        for (SimpleChannel c : NetworkRegistry.CHANNELS) Out.line("[game] channel " + c.getName() + ": " + c.messageCount() + " messages");
        for (IEventBus bus : modBuses.values()) {
            FMLClientSetupEvent e = new FMLClientSetupEvent();
            bus.post(e);
            e.runWork();
        }
        startServer();
        login();
    }

    /** Each META-INF/mods.toml names mod ids; the @Mod class with that id is looked up beside it. */
    private Map<String, Class<?>> findMods() throws IOException {
        Map<String, Class<?>> mods = new LinkedHashMap<>();
        ClassLoader loader = Game.class.getClassLoader();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            URL url = tomls.nextElement();
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            List<String> ids = new ArrayList<>();
            for (Config m : toml.<List<Config>>get("mods")) ids.add(m.get("modId"));
            for (String cls : classesBeside(url)) {
                try {
                    Class<?> c = Class.forName(cls, false, loader);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && ids.contains(mod.value())) mods.put(mod.value(), c);
                } catch (Throwable ignored) {
                    // a class that can't load is no mod
                }
            }
            for (String id : ids) if (!mods.containsKey(id)) throw new IllegalStateException("no @Mod class for " + id);
        }
        return mods;
    }

    private static List<String> classesBeside(URL modsToml) throws IOException {
        List<String> out = new ArrayList<>();
        if ("jar".equals(modsToml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.endsWith(".class")) out.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
            return out;
        }
        Path root;
        try {
            root = Paths.get(modsToml.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String rel = root.relativize(p).toString();
                out.add(rel.substring(0, rel.length() - 6).replace(File.separatorChar, '.'));
            });
        }
        return out;
    }

    private void construct(String modId, Class<?> cls) {
        EventBus bus = new EventBus();
        modBuses.put(modId, bus);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        ModLoadingContext.get().setActiveModId(modId);
        try {
            cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod " + modId + " failed to construct", e.getCause() != null ? e.getCause() : e);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        Out.line("[game] loaded mod " + modId + " (" + cls.getName() + ")");
    }

    private void loadConfigs(ModConfig.Type type) {
        for (ModConfig c : ModLoadingContext.get().getConfigs()) {
            if (c.getType() != type) continue;
            c.load(configFile(c));
            modBuses.get(c.getModId()).post(new ModConfig.Loading(c));
        }
    }

    /** A server (new, or from the last save) with its world, configs and commands. */
    private void startServer() throws IOException {
        Properties props = new Properties();
        Path file = runDir.resolve("server.properties");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                props.load(in);
            }
        }
        server = new net.minecraft.server.MinecraftServer(terrain, savedData, !"false".equals(props.getProperty("pvp")));
        ServerLifecycleHooks.setCurrentServer(server);
        loadConfigs(ModConfig.Type.SERVER);
        registerGamemode(server.getCommandManager());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandManager().getDispatcher()));
        List<String> roots = new ArrayList<>();
        for (CommandNode<CommandSource> n : server.getCommandManager().getDispatcher().getRoot().getChildren()) roots.add(n.getName());
        Out.line("[game] commands: /" + String.join(" /", roots));
        ServerWorld world = server.func_241755_D_();
        world.setGameTime(gameTime);
        for (CompoundNBT tag : savedEntities) {
            EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(tag.func_74779_i("id")));
            Entity e = type == null ? null : type.func_200721_a(world);
            if (e == null) continue;
            e.load(tag);
            world.func_217376_c(e);
        }
        savedEntities.clear();
        Out.line("[game] server started: world of water (y " + Terrain.SEA_FLOOR + ".." + Terrain.SEA_LEVEL + ") with a stone island"
            + " (x 40..60, z -12..12, top y 64), " + world.entityList().size() + " entities");
    }

    /** The game's own /gamemode, as the real dispatcher has it before mods add theirs. */
    private static void registerGamemode(Commands commands) {
        commands.getDispatcher().register(Commands.func_197057_a("gamemode").requires(s -> s.func_197034_c(2))
            .then(Commands.func_197056_a("mode", word()).executes(ctx -> {
                String mode = StringArgumentType.getString(ctx, "mode");
                // Only creative and survival are accepted, and only for the sender. The game's
                // /gamemode also has adventure and spectator and an optional target player.
                if (!mode.equals("creative") && !mode.equals("survival")) {
                    ctx.getSource().func_197021_a(new StringTextComponent("Unknown game mode: " + mode));
                    return 0;
                }
                ctx.getSource().func_197035_h().field_71075_bZ.field_75098_d = mode.equals("creative");
                ctx.getSource().func_197030_a(new StringTextComponent("Set own game mode to " + mode), true);
                return 1;
            })));
    }

    /** A player's server side: from its last save (or at the spawn) with its op level, in the world. */
    private ServerPlayerEntity join(String name, boolean hasClient) {
        ServerWorld world = server.func_241755_D_();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayerEntity p = new ServerPlayerEntity(server, world, profile);
        p.hasClient = hasClient;
        CompoundNBT saved = savedPlayers.remove(name);
        if (saved != null) p.load(saved);
        else p.func_70012_b(SPAWN_X, SPAWN_Y, SPAWN_Z, 90, 0);
        p.permissionLevel = ops.getOrDefault(name, 0);
        world.func_217376_c(p);
        return p;
    }

    /** The player leaves: the game hears of it first, then the player is saved and taken out. */
    private void leave(ServerPlayerEntity p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.func_184210_p();
        savedPlayers.put(p.func_146103_bH().getName(), p.save());
        server.func_241755_D_().removeEntity(p);
    }

    private void login() {
        player = join(NAME, true);
        Net.local = player;

        ClientWorld cw = new ClientWorld(terrain);
        ClientPlayerEntity cp = new ClientPlayerEntity(cw, player.func_146103_bH());
        cp.setEntityId(player.func_145782_y());
        cp.func_70012_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), player.field_70177_z, player.field_70125_A);
        cp.setSneaking(sneaking);
        cw.func_217376_c(cp);
        mc.field_71441_e = cw;
        mc.field_71439_g = cp;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        replicate();
        Net.flushClient();
        Out.line("[game] " + NAME + " joined at " + pos(player.func_213303_ch()));
    }

    private void logout() {
        if (player == null) return;
        leave(player);
        Net.clear();
        Net.local = null;
        player = null;
        mc.field_71439_g = null;
        mc.field_71441_e = null;
        mc.field_71462_r = null;
        mc.field_71476_x = null;
        Out.line("[game] " + NAME + " left");
    }

    /** Everyone leaves, the world is saved to NBT, and a new server and client start from it. */
    private void restart() throws IOException {
        logout();
        ServerWorld world = server.func_241755_D_();
        for (ServerPlayerEntity p : others.values()) leave(p);
        others.clear();
        for (Entity e : new ArrayList<>(world.entityList())) {
            if (!e.field_70128_L) savedEntities.add(e.save());
            world.removeEntity(e);
        }
        world.func_217481_x().save();
        gameTime = world.func_82737_E();
        for (ModConfig c : ModLoadingContext.get().getConfigs()) if (c.getType() == ModConfig.Type.SERVER) c.unload();
        ServerLifecycleHooks.setCurrentServer(null);
        Out.line("[game] saved " + savedEntities.size() + " entities, " + savedData.size() + " saved data");
        startServer();
        login();
    }

    // ===== ticking =====

    private void tick() {
        if (player != null) clientTick();
        Net.flushServer();
        server.tick();
        for (ServerPlayerEntity p : server.getPlayers()) {
            if (p.openContainer != null && !p.openContainer.canInteractWith(p)) closeContainer(p);
        }
        replicate();
    }

    private void clientTick() {
        Net.flushClient();
        ClientPlayerEntity cp = mc.field_71439_g;
        if (cp == null) return;
        boolean inGame = mc.field_71462_r == null;
        cp.field_71158_b.field_187255_c = inGame && mc.field_71474_y.keyBindForward.isKeyDown();
        cp.field_71158_b.field_187256_d = inGame && mc.field_71474_y.keyBindBack.isKeyDown();
        cp.field_71158_b.field_187257_e = inGame && mc.field_71474_y.keyBindLeft.isKeyDown();
        cp.field_71158_b.field_187258_f = inGame && mc.field_71474_y.keyBindRight.isKeyDown();
        cp.field_71158_b.sneaking = sneaking;
        while (mc.field_71474_y.keyBindTogglePerspective.func_151468_f()) {
            mc.field_71474_y.setPointOfView(mc.field_71474_y.func_243230_g().next());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.field_71476_x = pick(cp);
        mc.field_71441_e.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));

        // What the client tells the server each tick: view, shift, position, and a vehicle it steers.
        float yaw = cp.field_70177_z;
        float pitch = cp.field_70125_A;
        Vector3d at = cp.func_213303_ch();
        boolean shift = sneaking;
        Entity vehicle = cp.func_184187_bx();
        boolean riding = vehicle != null;
        boolean steers = vehicle != null && vehicle.func_184186_bw();
        int vehicleId = steers ? vehicle.func_145782_y() : -1;
        Vector3d vehicleAt = steers ? vehicle.func_213303_ch() : null;
        float vehicleYaw = steers ? vehicle.field_70177_z : 0;
        // The server takes the sent position as it is, unless the player rides or a teleport is
        // pending. It has none of the game server's checks for moving too fast or into blocks.
        Net.toServer(sp -> {
            sp.func_70101_b(yaw, pitch);
            sp.func_70034_d(yaw);
            sp.setSneaking(shift);
            if (!riding && sp.func_184187_bx() == null && !sp.awaitingTeleport) sp.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
            Entity sv = sp.func_184187_bx();
            if (sv != null && sv.func_145782_y() == vehicleId) {
                sv.func_70107_b(vehicleAt.field_72450_a, vehicleAt.field_72448_b, vehicleAt.field_72449_c);
                sv.func_70101_b(vehicleYaw, sv.field_70125_A);
            }
        });
        for (KeyBinding k : tapped) k.setDown(false);
        tapped.clear();
    }

    /** Server to client: new entities spawn, changed data follows, moved entities get a lerp target, removed ones go. */
    private void replicate() {
        if (player == null) return;
        ClientWorld cw = mc.field_71441_e;
        int tick = server.getTickCounter();
        // Every server entity reaches the client, however far away it is, while the game only
        // tracks entities within each type's tracking range.
        for (Entity e : server.func_241755_D_().entityList()) {
            Map<DataParameter<?>, Object> dirty = e.getDataManager().takeDirty();
            if (e == player || e.field_70128_L) continue;
            Entity c = cw.func_73045_a(e.func_145782_y());
            if (c == null) {
                IPacket<?> packet = e.func_213297_N();
                if (packet instanceof SpawnPacket) Net.toClient(player, () -> {
                    if (cw.func_73045_a(e.func_145782_y()) == null) ((SpawnPacket) packet).processPacket(cw);
                });
                e.func_213312_b(e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_());
                continue;
            }
            if (!dirty.isEmpty()) Net.toClient(player, () -> c.getDataManager().apply(dirty));
            boolean moved = !e.packetPos.equals(e.func_213303_ch()) || c.field_70177_z != e.field_70177_z;
            if (moved && tick % e.getType().getUpdateInterval() == 0 && !c.func_184186_bw()) {
                double x = e.func_226277_ct_();
                double y = e.func_226278_cu_();
                double z = e.func_226281_cx_();
                float yaw = e.field_70177_z;
                float pitch = e.field_70125_A;
                e.func_213312_b(x, y, z);
                Net.toClient(player, () -> c.func_180426_a(x, y, z, yaw, pitch, 3, false));
            }
        }
        for (Entity c : cw.func_217416_b()) {
            Entity e = server.func_241755_D_().func_73045_a(c.func_145782_y());
            if (c != mc.field_71439_g && (e == null || e.field_70128_L)) {
                Net.toClient(player, () -> cw.removeEntity(c));
            }
        }
        syncPlayer();
    }

    /** The local player's inventory, abilities and op level as the server has them. */
    private void syncPlayer() {
        // Each slot is overwritten with a copy of the server's stack every time, where the game
        // sends slot and health updates as packets. So a client-only change to the inventory never
        // outlives the next sync.
        ClientPlayerEntity cp = mc.field_71439_g;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            cp.field_71071_by.func_70299_a(i, player.field_71071_by.func_70301_a(i).copy());
        }
        cp.field_71071_by.currentItem = player.field_71071_by.currentItem;
        cp.field_71075_bZ.field_75098_d = player.field_71075_bZ.field_75098_d;
        cp.permissionLevel = player.permissionLevel;
        cp.setHealth(player.getHealth());
    }

    /** The game's crosshair target: the nearest entity within reach that no block hides, else the block. */
    private RayTraceResult pick(ClientPlayerEntity cp) {
        double reach = mc.field_71442_b.func_78757_d();
        Vector3d eye = cp.func_174824_e(1.0F);
        Vector3d look = cp.func_70676_i(1.0F);
        RayTraceResult block = mc.field_71441_e.rayTraceBlocks(new RayTraceContext(eye, eye.func_178787_e(look.func_186678_a(reach)),
            RayTraceContext.BlockMode.OUTLINE, RayTraceContext.FluidMode.NONE, cp));
        boolean creative = cp.field_71075_bZ.field_75098_d;
        double entityReach = creative ? 6.0 : reach;
        double best = block.func_216346_c() != RayTraceResult.Type.MISS ? eye.func_72438_d(block.func_216347_e()) : entityReach;
        Vector3d end = eye.func_178787_e(look.func_186678_a(entityReach));
        EntityRayTraceResult hit = null;
        for (Entity e : mc.field_71441_e.func_217416_b()) {
            if (e == cp || !e.func_70067_L()) continue;
            AxisAlignedBB box = e.func_174813_aQ();
            Vector3d at = box.func_72318_a(eye) ? eye : box.func_216365_b(eye, end).orElse(null);
            if (at == null) continue;
            double d = eye.func_72438_d(at);
            // What the player rides with only counts when nothing else is in the way.
            boolean ownVehicle = cp.func_184187_bx() != null && (e == cp.func_184187_bx() || e.func_184187_bx() == cp.func_184187_bx());
            if (d < best || (d == 0 && hit == null)) {
                if (ownVehicle && hit != null) continue;
                best = d;
                hit = new EntityRayTraceResult(e, at);
            }
        }
        if (hit != null && (creative || best <= 3.0)) return hit;
        return hit != null ? BlockRayTraceResult.miss(end, net.minecraft.util.Direction.UP, new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c)) : block;
    }

    // ===== input =====

    private void input(String raw) {
        String text = raw.replaceAll("#.*", "");
        String line = text.trim();
        if (line.isEmpty()) return;
        Out.line("> " + line);
        try {
            run(line, text);
            // What the server changed in the player's inventory shows on its client right away.
            if (player != null) syncPlayer();
        } catch (Exception e) {
            Out.line("[error] " + e);
            e.printStackTrace();
        }
        System.out.flush();
    }

    private void run(String line, String text) throws IOException {
        String[] a = line.split("\\s+");
        if (line.startsWith("/")) {
            if (needPlayer()) server.getCommandManager().handleCommand(new CommandSource(player), line.substring(1));
            return;
        }
        switch (a[0]) {
            case "tick":
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                break;
            case "press":
                // Down for one tick, then up for one, so the next press is a new one.
                tap(key(a[1]));
                tick();
                tick();
                break;
            case "hold":
                keyDown(key(a[1]));
                break;
            case "release":
                key(a[1]).setDown(false);
                break;
            case "use":
                if (needPlayer()) click(InputEvent.ClickInputEvent.USE);
                break;
            case "attack":
                if (needPlayer()) click(InputEvent.ClickInputEvent.ATTACK);
                break;
            case "look":
                if (needPlayer()) {
                    float yaw = Float.parseFloat(a[1]);
                    float pitch = Float.parseFloat(a[2]);
                    mc.field_71439_g.func_70101_b(yaw, pitch);
                    mc.field_71439_g.func_70034_d(yaw);
                    Net.toServer(sp -> sp.func_70101_b(yaw, pitch));
                }
                break;
            case "tp":
                if (needPlayer()) {
                    teleport(player, a, 1);
                    mc.field_71439_g.func_184210_p();
                    mc.field_71439_g.func_70012_b(player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), mc.field_71439_g.field_70177_z, mc.field_71439_g.field_70125_A);
                }
                break;
            case "sneak":
                boolean shift = a[1].equals("on");
                sneaking = shift;
                if (mc.field_71439_g != null) mc.field_71439_g.setSneaking(shift);
                Net.toServer(sp -> sp.setSneaking(shift));
                break;
            case "op":
                if (needPlayer()) op(player, a[1]);
                break;
            case "hold-item":
                if (needPlayer()) holdItem(player, a);
                break;
            case "close":
                if (needPlayer()) closeContainer(player);
                break;
            case "shift-click":
                if (needPlayer()) quickMove(Integer.parseInt(a[1]));
                break;
            case "tooltip":
                if (needPlayer()) tooltip();
                break;
            case "explode":
                explode(new Vector3d(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])), Float.parseFloat(a[4]));
                break;
            case "setblock":
                setBlock(a);
                break;
            case "config":
                ModConfig.edit(configFile(config(a[1])), a[2], line.substring(line.indexOf(a[2]) + a[2].length()).trim());
                Out.line("[game] " + a[1] + " config: " + a[2] + " = " + a[3]);
                break;
            case "reload":
                ModConfig c = config(a[1]);
                c.reload();
                modBuses.get(c.getModId()).post(new ModConfig.Reloading(c));
                Out.line("[game] reloaded " + c.getFileName());
                break;
            case "resources":
                mc.reloadResources();
                Out.line("[game] resources reloaded");
                break;
            case "logout":
                logout();
                break;
            case "login":
                if (player == null) login();
                break;
            case "restart":
                restart();
                break;
            case "complete":
                if (needPlayer()) {
                    List<String> s = server.getCommandManager().complete(new CommandSource(player), text.replaceFirst("^\\s*complete ", ""));
                    Out.line("[complete] " + String.join(" ", s));
                }
                break;
            case "frame":
                if (needPlayer()) Frame.render(mc, a[1]);
                break;
            case "status":
                status();
                break;
            case "as":
                as(a[1], line.substring(line.indexOf(a[1]) + a[1].length()).trim());
                break;
            default:
                Out.line("[game] unknown input: " + line);
        }
    }

    private boolean needPlayer() {
        if (player == null) Out.line("[game] not logged in");
        return player != null;
    }

    private ModConfig config(String type) {
        ModConfig.Type t = ModConfig.Type.valueOf(type.toUpperCase(Locale.ROOT));
        for (ModConfig c : ModLoadingContext.get().getConfigs()) if (c.getType() == t) return c;
        throw new IllegalArgumentException("no " + type + " config");
    }

    /** Server configs live in the world folder, the others under config/. */
    private Path configFile(ModConfig c) {
        Path dir = c.getType() == ModConfig.Type.SERVER ? runDir.resolve("world").resolve("serverconfig") : runDir.resolve("config");
        return dir.resolve(c.getFileName());
    }

    private KeyBinding key(String name) {
        int code = name.equals("F5") ? 294 : name.equals("F1") ? 290 : name.length() == 1 ? name.toUpperCase(Locale.ROOT).charAt(0) : -1;
        for (KeyBinding k : mc.field_71474_y.keyBindings) if (k.getKeyCode() == code) return k;
        if (code == 290) return HIDE_GUI;
        throw new IllegalArgumentException("no key " + name);
    }

    /** F1 isn't a key binding in the game either: it hides the GUI directly. */
    private static final KeyBinding HIDE_GUI = new KeyBinding("key.hideGui", 290, "key.categories.misc");

    private void keyDown(KeyBinding k) {
        if (k == HIDE_GUI) {
            mc.field_71474_y.field_74319_N = !mc.field_71474_y.field_74319_N;
        } else if (mc.field_71462_r == null) {
            k.setDown(true);
        }
    }

    private void tap(KeyBinding k) {
        keyDown(k);
        tapped.add(k);
    }

    /** A click: the ClickInputEvent first; unless canceled, the game acts on what the crosshair hits. */
    private void click(int button) {
        ClientPlayerEntity cp = mc.field_71439_g;
        if (mc.field_71462_r != null) return;
        mc.field_71476_x = pick(cp);
        // The key binding is passed as null, where the game passes its attack or use binding.
        // Listeners reading the binding from this event get null.
        InputEvent.ClickInputEvent event = new InputEvent.ClickInputEvent(button, null, Hand.MAIN_HAND);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        RayTraceResult target = mc.field_71476_x;
        if (target.func_216346_c() == RayTraceResult.Type.ENTITY) {
            Entity e = ((EntityRayTraceResult) target).func_216348_a();
            int id = e.func_145782_y();
            if (button == InputEvent.ClickInputEvent.ATTACK) {
                // Every attack deals 1 damage whatever is held, with no cooldown. The game uses
                // the player's attack damage, the weapon and the attack cooldown.
                Net.toServer(sp -> {
                    Entity se = sp.field_70170_p.func_73045_a(id);
                    if (se != null) se.func_70097_a(DamageSource.causePlayerDamage(sp), 1.0F);
                });
                return;
            }
            PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(cp, Hand.MAIN_HAND, e,
                target.func_216347_e().func_178788_d(e.func_213303_ch()));
            if (MinecraftForge.EVENT_BUS.post(specific)) {
                if (specific.getCancellationResult().isSuccessOrConsume()) return;
            } else {
                Net.toServer(sp -> {
                    Entity se = sp.field_70170_p.func_73045_a(id);
                    if (se != null && sp.func_70068_e(se) < 36) se.func_184230_a(sp, Hand.MAIN_HAND);
                });
                // Only the main hand is tried. The game retries an interaction that did nothing
                // with the off hand.
                if (e.func_184230_a(cp, Hand.MAIN_HAND).isSuccessOrConsume()) return;
            }
        }
        // A use aimed at a block neither activates it nor places anything: only the held item's
        // right-click runs, on both sides. The stack that call returns is not put back in the
        // hand, as the game does.
        if (button == InputEvent.ClickInputEvent.USE && !cp.func_184586_b(Hand.MAIN_HAND).func_190926_b()) {
            Net.toServer(sp -> sp.func_184586_b(Hand.MAIN_HAND).func_77973_b().func_77659_a(sp.field_70170_p, sp, Hand.MAIN_HAND));
            cp.func_184586_b(Hand.MAIN_HAND).func_77973_b().func_77659_a(cp.field_70170_p, cp, Hand.MAIN_HAND);
        }
    }

    /** A second player, server side only: joins on first use. */
    private void as(String name, String line) {
        ServerPlayerEntity p = others.get(name);
        if (p == null) {
            p = join(name, false);
            others.put(name, p);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
            replicate();
            Out.line("[game] " + name + " joined");
        }
        String[] a = line.split("\\s+");
        Entity target = a.length > 1 && a[1].matches("\\d+") ? server.func_241755_D_().func_73045_a(Integer.parseInt(a[1])) : null;
        if (line.startsWith("/")) {
            server.getCommandManager().handleCommand(new CommandSource(p), line.substring(1));
        } else if (line.equals("use")) {
            p.func_184586_b(Hand.MAIN_HAND).func_77973_b().func_77659_a(p.field_70170_p, p, Hand.MAIN_HAND);
        } else if (a[0].equals("hold-item")) {
            holdItem(p, a);
        } else if (a[0].equals("look")) {
            p.func_70101_b(Float.parseFloat(a[1]), Float.parseFloat(a[2]));
        } else if (a[0].equals("use") || a[0].equals("attack")) {
            if (target == null) {
                Out.line("[game] no entity " + (a.length > 1 ? a[1] : ""));
            } else if (a[0].equals("use")) {
                // This acts on the entity at any distance, unlike the click path, where the server
                // requires a squared distance below 36.
                target.func_184230_a(p, Hand.MAIN_HAND);
            } else {
                target.func_70097_a(DamageSource.causePlayerDamage(p), 1.0F);
            }
        } else if (a[0].equals("sneak")) {
            p.setSneaking(a[1].equals("on"));
        } else if (a[0].equals("op")) {
            op(p, a[1]);
        } else if (a[0].equals("tp")) {
            teleport(p, a, 1);
        } else {
            Out.line("[game] unknown input for " + name + ": " + line);
        }
    }

    private void op(ServerPlayerEntity p, String level) {
        // Any level can be set directly. It is remembered by name in ops, so it is applied again
        // at the next join and after a restart.
        p.permissionLevel = Integer.parseInt(level);
        ops.put(p.func_146103_bH().getName(), p.permissionLevel);
    }

    private static void teleport(ServerPlayerEntity p, String[] a, int from) {
        p.func_184210_p();
        p.setPositionAndUpdate(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private void holdItem(ServerPlayerEntity player, String[] a) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[1]));
        if (item == null) throw new IllegalArgumentException("no item " + a[1]);
        ItemStack stack = new ItemStack(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
        if (a.length > 3) stack.func_200302_a(new StringTextComponent(String.join(" ", java.util.Arrays.copyOfRange(a, 3, a.length))));
        player.field_71071_by.func_70299_a(player.field_71071_by.currentItem, stack);
        Out.line("[game] " + player.func_146103_bH().getName() + " holds " + stack);
    }

    /** The screen closes on the client and the container on the server. */
    private void closeContainer(ServerPlayerEntity p) {
        // The container is just dropped. Neither its onContainerClosed nor Forge's
        // PlayerContainerEvent.Close runs, though the game's close runs both, and the field is
        // left null rather than set back to the player's own container.
        p.openContainer = null;
        if (p == player) mc.field_71462_r = null;
        Out.line((p == player ? "" : "<" + p.func_146103_bH().getName() + "> ") + "[screen] closed");
    }

    /** Shift-click on an inventory slot: its stack goes into the open chest, as much as fits. */
    private void quickMove(int slot) {
        if (!(player.openContainer instanceof ChestContainer)) throw new IllegalStateException("no chest open");
        IInventory chest = ((ChestContainer) player.openContainer).getLowerChestInventory();
        ItemStack s = player.field_71071_by.func_70301_a(slot);
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < player.openContainer.slotCount() && !s.func_190926_b(); i++) {
                ItemStack t = chest.func_70301_a(i);
                if (pass == 0 && ItemStack.canMerge(t, s)) {
                    int n = Math.min(t.getMaxStackSize() - t.func_190916_E(), s.func_190916_E());
                    t.grow(n);
                    s.func_190918_g(n);
                } else if (pass == 1 && t.func_190926_b()) {
                    chest.func_70299_a(i, s.copy());
                    s.setCount(0);
                }
            }
        }
        chest.func_70296_d();
        Out.line("[game] slot " + slot + " left: " + s);
    }

    private void tooltip() {
        ItemStack stack = mc.field_71439_g.func_184586_b(Hand.MAIN_HAND);
        List<ITextComponent> lines = new ArrayList<>();
        lines.add(stack.func_200301_q());
        // Only the name and the item's own addInformation lines appear. The game's tooltip also
        // adds enchantment, attribute and other lines and fires ItemTooltipEvent, which is skipped
        // here.
        stack.func_77973_b().func_77624_a(stack, mc.field_71441_e, lines, ITooltipFlag.TooltipFlags.NORMAL);
        for (ITextComponent t : lines) Out.line("[tooltip] " + t.getString() + Out.colours(t));
    }

    /** Entities near the blast take damage by distance (blocks stay, as nothing here breaks them). */
    private void explode(Vector3d at, float power) {
        ServerWorld world = server.func_241755_D_();
        double radius = power * 2.0;
        Out.line("[game] explosion at " + pos(at) + " power " + power);
        world.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c, SoundEvents.field_187539_bB, SoundCategory.BLOCKS, 4.0F, 1.0F);
        world.func_195598_a(ParticleTypes.field_197626_s, at.field_72450_a, at.field_72448_b, at.field_72449_c, 1, 0, 0, 0, 0);
        for (Entity e : new ArrayList<>(world.entityList())) {
            double d = e.func_213303_ch().func_72438_d(at) / radius;
            if (e.field_70128_L || d > 1.0) continue;
            double impact = 1.0 - d;
            // This is the game's damage formula with the radius at twice the power, but without
            // its exposure factor, so walls shelter nobody, and nothing is knocked back. Example:
            // power 4 gives radius 8; an entity 2 blocks away has d 0.25 and impact 0.75, so it
            // takes (int)((0.5625 + 0.75) / 2 × 7 × 8 + 1) = (int) 37.75 = 37.
            e.func_70097_a(DamageSource.causeExplosionDamage(), (float) ((int) ((impact * impact + impact) / 2.0 * 7.0 * radius + 1.0)));
        }
    }

    private void setBlock(String[] a) {
        Block block = Blocks.byName(new ResourceLocation(a[4]));
        if (block == null) throw new IllegalArgumentException("no block " + a[4]);
        BlockPos p = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
        terrain.set(p, block.func_176223_P());
        Out.line("[game] " + block.getRegistryName() + " at " + a[1] + " " + a[2] + " " + a[3]);
    }

    // ===== status =====

    private void status() {
        Out.line(String.format(Locale.ROOT, "[status] tick %d, %d server entities, %d client entities",
            server.getTickCounter(), server.func_241755_D_().entityList().size(), mc.field_71441_e == null ? 0 : mc.field_71441_e.entityList().size()));
        for (Entity e : server.func_241755_D_().entityList()) if (!e.field_70128_L) Out.line("[S] " + describe(e));
        if (mc.field_71441_e != null) for (Entity e : mc.field_71441_e.entityList()) if (!e.field_70128_L) Out.line("[C] " + describe(e));
        for (ServerPlayerEntity p : server.getPlayers()) {
            StringBuilder inv = new StringBuilder();
            for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
                ItemStack s = p.field_71071_by.func_70301_a(i);
                if (!s.func_190926_b()) inv.append(inv.length() > 0 ? ", " : "").append(i).append(": ").append(s);
            }
            Out.line(String.format(Locale.ROOT, "[player] %s hand %s | health %.1f | %s | op %d | screen %s | inventory [%s]",
                p.func_146103_bH().getName(), p.func_184586_b(Hand.MAIN_HAND), p.getHealth(), p.field_71075_bZ.field_75098_d ? "creative" : "survival",
                p.permissionLevel, p.openContainer == null ? "none" : p.openContainer.getType() + "#" + p.openContainer.windowId, inv));
        }
        if (mc.field_71439_g != null) {
            Out.line("[client] screen " + (mc.field_71462_r == null ? "none" : mc.field_71462_r.getTitle().getString())
                + " | view " + mc.field_71474_y.func_243230_g().name().toLowerCase(Locale.ROOT) + " | particles " + mc.field_71441_e.particles);
        }
        for (SimpleChannel c : NetworkRegistry.CHANNELS) Out.line("[net] " + c.getName() + " handled " + c.handled);
    }

    /** How many of the values are the mod's, and their paths. */
    private static <T> String names(Iterable<T> values, String mod, java.util.function.Function<T, ResourceLocation> name) {
        List<String> out = new ArrayList<>();
        for (T v : values) if (name.apply(v).getNamespace().equals(mod)) out.add(name.apply(v).func_110623_a());
        return out.size() + ": " + String.join(" ", out);
    }

    private static String describe(Entity e) {
        StringBuilder riders = new StringBuilder();
        for (Entity p : e.func_184188_bt()) riders.append(riders.length() > 0 ? " " : "").append('#').append(p.func_145782_y());
        List<String> data = new ArrayList<>();
        for (Object v : e.getDataManager().all().values()) data.add(String.valueOf(v));
        return String.format(Locale.ROOT, "#%d %s \"%s\" at %s yaw %.1f size %.2f x %.2f%s%s%s", e.func_145782_y(), e.getType().getRegistryName(),
            e.func_145748_c_().getString(), pos(e.func_213303_ch()), e.field_70177_z, e.func_213311_cf(), e.func_213302_cg(),
            e.func_184187_bx() != null ? " riding #" + e.func_184187_bx().func_145782_y() : "",
            riders.length() > 0 ? " riders [" + riders + "]" : "",
            data.isEmpty() ? "" : " data " + data);
    }

    static String pos(Vector3d v) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.field_72450_a, v.field_72448_b, v.field_72449_c);
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            List<Path> all = new ArrayList<>();
            files.forEach(all::add);
            Collections.sort(all, Comparator.reverseOrder());
            for (Path p : all) Files.delete(p);
        }
    }
}
