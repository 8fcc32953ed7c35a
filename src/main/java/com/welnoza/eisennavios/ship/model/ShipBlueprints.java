/*
 * Builds and caches the block layout of each ship type from one of three sources: a Blockbench
 * model, a generated design, or a schematic file. `get` is the single entry point; it calls `load`
 * at most once per cache key while holding the class lock. For models, `BBModel` applies the
 * rotation itself. Design parts and schematic blocks are instead turned by `rotate` after they are
 * read. Schematic blocks pass through `substitute` while the palette is read, and only schematic
 * hulls are hollowed afterwards.
 */
package com.welnoza.eisennavios.ship.model;

import com.welnoza.eisennavios.ship.ShipType;
import com.mojang.brigadier.StringReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.AbstractBannerBlock;
import net.minecraft.block.AbstractSignBlock;
import net.minecraft.block.AbstractSkullBlock;
import net.minecraft.block.BedBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.ChestBlock;
import net.minecraft.block.EnderChestBlock;
import net.minecraft.block.ShulkerBoxBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.block.WallSignBlock;
import net.minecraft.command.arguments.BlockStateParser;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Monta o {@link ShipBlueprint} de cada tipo de navio: a partir do modelo
 * Blockbench, do casco gerado por {@link ShipDesigns} ou de um schematic
 * ({@code .schem}, gzip-NBT) em {@code data/eisennavios/navios/}, substituindo
 * blocos que dependeriam de tile-entity/entidade. Carregado sob demanda e
 * cacheado por tipo e rotação.
 */
public final class ShipBlueprints {
    private ShipBlueprints() {
    }

    /**
     * Plain HashMap guarded by the synchronized `get` and `clear`, so two threads asking for the
     * same key never build it twice.
     */
    private static final Map<String, ShipBlueprint> CACHE = new HashMap<>();

    /** Blueprint do tipo na rotação pedida. */
    public static synchronized ShipBlueprint get(ShipType type, int rotationDeg) {
        // The key uses the raw degree value, so 90 and 450 are separate entries even though both
        // load the same rotation.
        String key = type.id() + "@" + rotationDeg;
        ShipBlueprint bp = CACHE.get(key);
        if (bp == null) {
            // Loading runs inside the lock, so a slow schematic read blocks every other caller
            // until it finishes.
            bp = load(type, toRotation(rotationDeg));
            CACHE.put(key, bp);
            LOGGER.info("Modelo do navio {} carregado: {} blocos, rotacao {}", type.id(), bp.blockCount(), rotationDeg);
        }
        return bp;
    }

    /** Descarta os modelos cacheados. */
    public static synchronized void clear() {
        CACHE.clear();
        // Also drops the parsed Blockbench models, so the next `get` rereads them rather than only
        // rebuilding from the old parse.
        BBModel.clear();
    }

    /**
     * Inverse of `toRotation`. `BBModel.get` takes degrees, so the `Rotation` is converted back
     * here; NONE falls to 0.
     */
    private static int rotationDegrees(Rotation rot) {
        switch (rot) {
            case CLOCKWISE_90:
                return 90;
            case CLOCKWISE_180:
                return 180;
            case COUNTERCLOCKWISE_90:
                return 270;
            default:
                return 0;
        }
    }

    /** Graus (horário; múltiplos de 90) → {@link Rotation}. */
    public static Rotation toRotation(int deg) {
        // Normalises negative input first: -90 gives ((-90 % 360) + 360) % 360 = 270, which maps
        // to COUNTERCLOCKWISE_90. Values that are not multiples of 90, such as 45, fall to NONE.
        switch (((deg % 360) + 360) % 360) {
            case 90:
                return Rotation.CLOCKWISE_90;
            case 180:
                return Rotation.CLOCKWISE_180;
            case 270:
                return Rotation.COUNTERCLOCKWISE_90;
            default:
                return Rotation.NONE;
        }
    }

    /**
     * Builds fresh mutable maps each call. `ShipBlueprint` copies them, and it also derives its
     * bounds from every fixed and sail position.
     */
    private static ShipBlueprint load(ShipType type, Rotation rot) {
        Map<BlockPos, BlockState> fixed = new HashMap<>();
        List<ShipBlueprint.Sail> sails = new ArrayList<>();
        if (type.model != null) {
            /* Modelo Blockbench: voxels fixos, grupos de vela e o marcador
             * "leme" como posição do leme. */
            BBModel m = BBModel.get(type.model, rotationDegrees(rot));
            // Every model voxel gets the same block state, and every sail voxel below gets another
            // single state. The model's own appearance is not carried into the blocks.
            for (BlockPos p : m.voxels) {
                fixed.put(p, Blocks.field_196662_n.func_176223_P());
            }
            for (BBModel.SailGroup g : m.sails) {
                Map<BlockPos, BlockState> blocks = new HashMap<>();
                for (BlockPos p : g.voxels) {
                    blocks.put(p, Blocks.field_196556_aL.func_176223_P());
                }
                sails.add(new ShipBlueprint.Sail(g.pivotY, blocks));
            }
            ShipBlueprint bp = new ShipBlueprint(fixed, sails);
            bp.helm = m.locators.get("leme");
            // The model path returns here, so model hulls are never hollowed and `culled` stays
            // empty for them.
            return bp;
        }
        if (type.schematic == null) {
            /* Casco gerado por ShipDesigns: partes de vela viram velas, o resto é fixo. */
            ShipDesign d = ShipDesigns.build(type);
            for (ShipDesign.Part p : d.parts.values()) {
                // Each part is rotated separately. `pivotY` is reused unchanged, which holds
                // because rotation about Y never alters y.
                Map<BlockPos, BlockState> m = rotate(p.voxels, rot);
                if (p.sail) {
                    sails.add(new ShipBlueprint.Sail(p.pivotY, m));
                } else {
                    fixed.putAll(m);
                }
            }
        } else {
            try {
                // Any exception from reading, parsing or rotating ends up in the catch below. This
                // includes a missing resource and a zero-width schematic, whose `index % width`
                // throws.
                fixed.putAll(rotate(readSchematic(type.schematic), rot));
            } catch (Exception e) {
                /* Em caso de falha, registra o erro e usa um casco provisório
                 * 5x11 para o navio não sumir. */
                LOGGER.error("Falha ao ler o schematic do navio {} -- usando um casco provisorio", type.id(), e);
                // The placeholder is 5 by 11 = 55 blocks at y 0, spanning x -2..2 and z -5..5. It
                // is not rotated.
                for (int x = -2; x <= 2; x++) {
                    for (int z = -5; z <= 5; z++) {
                        fixed.put(new BlockPos(x, 0, z), Blocks.field_196662_n.func_176223_P());
                    }
                }
            }
        }
        /* Só os cascos de schematic têm o interior esvaziado (desligável com
         * -Deisennavios.nohollow=true); nos demais culled fica vazio. */
        Set<BlockPos> culled = Collections.emptySet();
        // Tests the schematic field, not whether reading succeeded, so the 55-block placeholder is
        // hollowed too. `Boolean.getBoolean` reads a JVM system property, so only an exact "true"
        // disables hollowing.
        if (type.schematic != null && !Boolean.getBoolean("eisennavios.nohollow")) {
            ShipHollow.Result r = ShipHollow.hollow(fixed);
            LOGGER.info("Navio {}: interior esvaziado, {} blocos removidos, faces {} -> {} ({}%)",
                    type.id(), r.removed, r.facesBefore, r.facesAfter,
                    r.facesBefore == 0 ? 0 : 100 * r.facesAfter / r.facesBefore);
            // Replaces the working map with the hollowed one, and `culled` keeps what `ShipHollow`
            // reports.
            fixed = r.kept;
            culled = r.culled;
        }
        return new ShipBlueprint(fixed, sails, culled);
    }

    /** Gira posições e estados por múltiplos de 90° em torno do eixo Y (devolve uma cópia). */
    private static Map<BlockPos, BlockState> rotate(Map<BlockPos, BlockState> in, Rotation rot) {
        if (rot == Rotation.NONE) {
            // Still returns a copy, so callers can `putAll` the result without touching the source
            // map.
            return new HashMap<>(in);
        }
        Map<BlockPos, BlockState> out = new HashMap<>();
        for (Map.Entry<BlockPos, BlockState> e : in.entrySet()) {
            BlockPos p = e.getKey();
            int x = p.func_177958_n();
            int z = p.func_177952_p();
            BlockPos q;
            switch (rot) {
                case CLOCKWISE_90:
                    // Quarter turn mapping (x, z) to (-z, x): for example, (1, y, 2) becomes (-2,
                    // y, 1). Each case is a bijection, so no two inputs collide.
                    q = new BlockPos(-z, p.func_177956_o(), x);
                    break;
                case CLOCKWISE_180:
                    q = new BlockPos(-x, p.func_177956_o(), -z);
                    break;
                default: // COUNTERCLOCKWISE_90
                    q = new BlockPos(z, p.func_177956_o(), -x);
                    break;
            }
            // The block state is turned by the same rotation as its position, so
            // direction-dependent properties stay consistent with the new layout.
            out.put(q, e.getValue().func_185907_a(rot));
        }
        return out;
    }

    private static Map<BlockPos, BlockState> readSchematic(String name) throws Exception {
        /* Um <nome>.schem em config/eisennavios/navios/ substitui o schematic
         * embutido no jar. */
        File override = new File(
                FMLPaths.CONFIGDIR.get().toFile(), "eisennavios/navios/" + name + ".schem");
        CompoundNBT root;
        // A file in the config directory takes precedence over the jar resource of the same name.
        if (override.isFile()) {
            LOGGER.info("Usando schematic de {}", override);
            try (InputStream in = new FileInputStream(override)) {
                root = CompressedStreamTools.func_74796_a(in);
            }
        } else {
            try (InputStream in = ShipBlueprints.class.getResourceAsStream("/data/eisennavios/navios/" + name + ".schem")) {
                if (in == null) {
                    // Reaches `load`'s catch, which falls back to the placeholder hull.
                    throw new IllegalStateException("schematic nao encontrado no jar: " + name);
                }
                root = CompressedStreamTools.func_74796_a(in);
            }
        }
        // Tag type 10 is an NBT compound. Some files wrap everything in a "Schematic" compound,
        // others keep the fields at the root.
        if (root.func_150297_b("Schematic", 10)) {
            root = root.func_74775_l("Schematic"); // formato com envelope "Schematic"
        }
        // Sizes are stored as signed shorts; masking with 0xffff reads them as unsigned, so a
        // stored -1 becomes 65535.
        int width = root.func_74765_d("Width") & 0xffff;
        int height = root.func_74765_d("Height") & 0xffff;
        int length = root.func_74765_d("Length") & 0xffff;
        // Palette and block data sit either inside a "Blocks" compound or directly on the root,
        // and the data key is either "BlockData" or "Data".
        CompoundNBT blocks = root.func_150297_b("Blocks", 10) ? root.func_74775_l("Blocks") : root;
        CompoundNBT paletteTag = blocks.func_74775_l("Palette");
        byte[] data = blocks.func_74764_b("BlockData") ? blocks.func_74770_j("BlockData") : blocks.func_74770_j("Data");
        Map<Integer, BlockState> palette = new HashMap<>();
        for (String key : paletteTag.func_150296_c()) {
            BlockState state;
            try {
                // Each palette key is a block-state string and its int value is the index used in
                // the data array. A string that fails to parse is logged and mapped to the same
                // state used for unknown blocks, then still passed through `substitute`.
                state = new BlockStateParser(new StringReader(key), false).func_197243_a(false).func_197249_b();
            } catch (Exception e) {
                LOGGER.warn("Bloco desconhecido no schematic {}: {} (ignorado)", name, key);
                state = Blocks.field_150350_a.func_176223_P();
            }
            palette.put(paletteTag.func_74762_e(key), substitute(state));
        }
        Map<BlockPos, BlockState> out = new HashMap<>();
        int index = 0;
        // Índices da paleta codificados como varints
        for (int i = 0; i < data.length; ) {
            int value = 0;
            int shift = 0;
            byte b;
            do {
                b = data[i++];
                // Little-endian varint: the low 7 bits of each byte are added at rising shifts
                // while the high bit is set. For example, bytes 0x96 0x01 give 0x16 + (1 << 7) =
                // 150.
                value |= (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            // An index missing from the palette yields null, and that cell is skipped but still
            // counted.
            BlockState state = palette.get(value);
            if (state != null && !state.func_196958_f()) {
                // Cells run x fastest, then z, then y. With width 4 and length 3, index 17 gives x
                // = 1, z = (17 / 4) % 3 = 1, y = 17 / 12 = 1.
                int x = index % width;
                int z = (index / width) % length;
                int y = index / (width * length);
                out.put(new BlockPos(x, y, z), state);
            }
            index++;
        }
        // A size mismatch only logs a warning; the blocks read so far are still returned.
        if (index != width * height * length) {
            LOGGER.warn("Schematic {}: {} blocos lidos, esperado {}", name, index, width * height * length);
        }
        return out;
    }

    /** Tile-entity/entidade → equivalente de bloco, para o Blueprint ficar sólido. */
    static BlockState substitute(BlockState state) {
        Block block = state.func_177230_c();
        // The checks run in order, and the first match wins. This list is tested before anything
        // else, so these blocks never reach the property or name rules below.
        if (block == Blocks.field_150355_j || block == Blocks.field_180401_cv
                || block == Blocks.field_203203_C || block == Blocks.field_203214_jx
                || block == Blocks.field_203215_jy || block == Blocks.field_203198_aQ
                || block == Blocks.field_203199_aR) {
            return Blocks.field_150350_a.func_176223_P(); // água e afins viram ar
        }
        // If the state carries this boolean property, it is forced to false before any replacement
        // is chosen.
        if (state.func_235901_b_(BlockStateProperties.field_208198_y)) {
            state = state.func_206870_a(BlockStateProperties.field_208198_y, Boolean.FALSE);
        }
        // Registry path without namespace; empty when the block has no registry name, in which
        // case the name rewrites below produce names that `byName` maps to the fallback.
        String path = block.getRegistryName() == null ? "" : block.getRegistryName().func_110623_a();
        /* Blocos com tile-entity viram equivalentes sólidos; os demais
         * animados caem no fallback ENTITYBLOCK_ANIMATED abaixo. */
        if (block instanceof EnderChestBlock) {
            return Blocks.field_150343_Z.func_176223_P();
        }
        if (block instanceof ChestBlock) {
            return Blocks.field_222422_lK.func_176223_P();
        }
        if (block instanceof BedBlock) {
            return byName(path.replace("_bed", "_carpet"), Blocks.field_196751_fV);
        }
        // Tested before `AbstractSignBlock` so wall signs become trapdoors instead of fences. The
        // trapdoor gets one property set to true and another copied from the sign's property of
        // the same kind.
        if (block instanceof WallSignBlock) {
            BlockState trap = byName(path.replace("_wall_sign", "_trapdoor"), Blocks.field_196636_cW);
            return trap.func_206870_a(TrapDoorBlock.field_176283_b, Boolean.TRUE)
                    .func_206870_a(TrapDoorBlock.field_185512_D, state.func_177229_b(WallSignBlock.field_176412_a));
        }
        if (block instanceof AbstractSignBlock) {
            return byName(path.replace("_sign", "_fence"), Blocks.field_180407_aO);
        }
        if (block instanceof AbstractSkullBlock) {
            if (path.contains("wither")) {
                return Blocks.field_235409_ns_.func_176223_P();
            }
            if (path.contains("skeleton")) {
                return Blocks.field_222453_lq.func_176223_P();
            }
            return Blocks.field_196624_br.func_176223_P();
        }
        if (block instanceof AbstractBannerBlock) {
            // The "_wall_banner" rewrite must run first: "red_wall_banner" becomes "red_wool",
            // whereas replacing "_banner" alone would give "red_wall_wool".
            return byName(path.replace("_wall_banner", "_wool").replace("_banner", "_wool"), Blocks.field_196556_aL);
        }
        if (block instanceof ShulkerBoxBlock) {
            // Plain "shulker_box" contains no "_shulker_box" to rewrite, so it goes straight to
            // the fallback; "blue_shulker_box" becomes "blue_concrete".
            return path.equals("shulker_box") ? Blocks.field_185767_cT.func_176223_P()
                    : byName(path.replace("_shulker_box", "_concrete"), Blocks.field_185767_cT);
        }
        // Catch-all for other blocks drawn by an animated entity renderer, after every named case
        // has been tried.
        if (state.func_185901_i() == BlockRenderType.ENTITYBLOCK_ANIMATED) {
            return Blocks.field_222422_lK.func_176223_P();
        }
        return state;
    }

    private static BlockState byName(String path, Block fallback) {
        // Always looks in the "minecraft" namespace, so the rewritten names only resolve to blocks
        // of that namespace.
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", path));
        // Either a null lookup or a result equal to the compared block selects the fallback. The
        // default state of whichever block is chosen is returned, so no properties carry over from
        // the input.
        return (block == null || block == Blocks.field_150350_a ? fallback : block).func_176223_P();
    }

    private static final Logger LOGGER = LogManager.getLogger("EisenNavios");
}
