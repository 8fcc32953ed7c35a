/*
 * Builds the server Forge config spec once, in a static initializer, grouping global ship rules,
 * cannon settings, coupDeBurst settings and one nested table per ship type. Global options are
 * static value handles, while per-ship options live in ShipValues objects kept in the SHIPS map
 * under each ShipType. Every handle is created before SPEC is built. The typed get helpers let
 * callers read a handle before Forge has loaded the file by returning a default that the caller
 * supplies.
 */
package com.welnoza.eisennavios.config;

import com.welnoza.eisennavios.ship.ShipType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuração do servidor.
 * Os valores só podem ser lidos depois que o Forge carregar a config (ver os helpers get).
 */
public final class NaviosConfig {

    /**
     * Assigned last in the static block, after every section has been popped, so it covers all the
     * value handles declared above.
     */
    public static final ForgeConfigSpec SPEC;

    // --- Navios ---
    public static final ForgeConfigSpec.BooleanValue OWNER_ONLY_PILOT;
    public static final ForgeConfigSpec.BooleanValue PUBLIC_PASSENGERS;
    public static final ForgeConfigSpec.BooleanValue PUBLIC_CARGO;
    /**
     * Global factor bounded to 0.1 to 3.0; ShipValues.speed is a separate per-ship factor bounded
     * to 0.1 to 5.0.
     */
    public static final ForgeConfigSpec.DoubleValue SPEED_MULTIPLIER;
    /**
     * Scales each type's maxHull, and ShipItem's tooltip multiplies by it, so a maxHull of 100
     * with a factor of 2.0 shows a maximum of 200.
     */
    public static final ForgeConfigSpec.DoubleValue HULL_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue REPAIR_PER_PLANK;
    public static final ForgeConfigSpec.BooleanValue DROP_CARGO_ON_SINK;
    public static final ForgeConfigSpec.BooleanValue EXPLOSIONS_DAMAGE_SHIPS;
    /**
     * Range 0 to 64 blocks beyond the hull, default 24; 0 means the player is always put beside
     * the ship.
     */
    public static final ForgeConfigSpec.IntValue DISMOUNT_LAND_RADIUS;
    public static final ForgeConfigSpec.IntValue STOW_RANGE;
    /**
     * Counted in seconds per player: the default 300 is five minutes and the cap 86400 is one day.
     */
    public static final ForgeConfigSpec.IntValue RECALL_COOLDOWN_SECONDS;
    public static final ForgeConfigSpec.BooleanValue STOW_ON_LOGOUT;

    // --- Canhões ---
    public static final ForgeConfigSpec.BooleanValue CANNONS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CANNONS_REQUIRE_AMMO;
    /**
     * Counted in ticks at 20 per second: the default 50 is 2.5 seconds and the cap 72000 is one
     * hour.
     */
    public static final ForgeConfigSpec.IntValue CANNON_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue CANNON_BALL_SPEED;
    public static final ForgeConfigSpec.DoubleValue CANNON_DAMAGE_ENTITIES;
    /** Dano por bala no casco do navio. */
    public static final ForgeConfigSpec.DoubleValue CANNON_DAMAGE_SHIPS;
    public static final ForgeConfigSpec.BooleanValue CANNON_SHIP_DAMAGE_NEEDS_PVP;

    // --- Special ---
    public static final ForgeConfigSpec.IntValue BURST_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.BooleanValue BURST_REQUIRES_COLA;

    // --- Ajustes por navio ---
    /** Os valores de cada navio na árvore da config, vivos: ler .get() pega a edição do toml na hora. */
    public static final class ShipValues {
        /**
         * Bounded to 0.05 to 4.0; the starting value comes from the type's defaultScale.
         */
        public final ForgeConfigSpec.DoubleValue scale;
        /**
         * Degrees clockwise as seen from above, bounded to 0 to 270, with the default taken from
         * the type's defaultRotation.
         */
        public final ForgeConfigSpec.IntValue rotation;
        /**
         * Measured in model blocks above the keel, not in world blocks, and bounded to 0.0 to
         * 200.0.
         */
        public final ForgeConfigSpec.DoubleValue waterline;
        public final ForgeConfigSpec.DoubleValue speed;
        /**
         * A free string that defaults to "auto"; otherwise it is expected as three space-separated
         * model coordinates x y z.
         */
        public final ForgeConfigSpec.ConfigValue<String> helm;

        /**
         * Must be called while the builder sits inside the per-ship parent table, because it
         * pushes the type's id as a child table and pops it at the end, leaving the builder where
         * it found it.
         */
        ShipValues(ForgeConfigSpec.Builder builder, ShipType type) {
            builder.push(type.id());
            scale = builder
                    .comment("Escala do modelo: 1.0 = tamanho original (1 stud do Roblox = 1 bloco), 0.5 = metade.",
                            "Tudo acompanha a escala: hitbox, assentos, canhoes e linha d'agua.")
                    .defineInRange("escala", type.defaultScale, 0.05, 4.0);
            rotation = builder
                    .comment("Rotacao do modelo (graus, sentido horario visto de cima) pra proa apontar pra frente: 0, 90, 180 ou 270.")
                    .defineInRange("rotacao", type.defaultRotation, 0, 270);
            waterline = builder
                    .comment("Linha d'agua em blocos do MODELO acima da quilha (quanto do casco fica submerso).",
                            "Aumente se o navio parecer flutuar alto demais; diminua se afundar demais.")
                    .defineInRange("linhaDagua", type.defaultWaterline, 0.0, 200.0);
            speed = builder
                    .comment("Multiplicador de velocidade so deste navio.")
                    .defineInRange("velocidade", 1.0, 0.1, 5.0);
            helm = builder
                    .comment("Lugar do piloto: \"auto\" (escolhe o ponto da popa com mais visao pra frente) ou \"x y z\" em blocos",
                            "do MODELO (x = bombordo, y = acima da quilha, z = pra proa, a partir do centro). Mais facil:",
                            "voe ate o lugar no navio e use /navios leme <navio> aqui")
                    .define("leme", "auto");
            // Undoes the push of the type id, returning the builder to navios_malha for the next
            // type.
            builder.pop();
        }
    }

    /**
     * Declared before the static block so the EnumMap already exists when the block fills it;
     * static initializers run in text order, so moving this field below the block would make the
     * put calls hit a null map.
     */
    public static final Map<ShipType, ShipValues> SHIPS = new EnumMap<>(ShipType.class);

    static {
        // Each push below is paired with a pop before the next section starts, so each group of
        // keys lands in its own table: navios, canhoes, coupDeBurst and navios_malha.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("navios");
        OWNER_ONLY_PILOT = builder
                .comment("Se true, so o dono do navio (quem colocou na agua) pode pilotar. Admins sempre podem.")
                .define("soDonoPilota", true);
        PUBLIC_PASSENGERS = builder
                .comment("Se true, qualquer jogador pode embarcar como passageiro.")
                .define("passageirosLivres", true);
        PUBLIC_CARGO = builder
                .comment("Se true, qualquer jogador pode abrir o bau de carga. Se false, so o dono e admins.")
                .define("bauPublico", false);
        SPEED_MULTIPLIER = builder
                .comment("Multiplicador global de velocidade dos navios.")
                .defineInRange("multiplicadorVelocidade", 1.0, 0.1, 3.0);
        HULL_MULTIPLIER = builder
                .comment("Multiplicador global de vida do casco.")
                .defineInRange("multiplicadorCasco", 1.0, 0.1, 10.0);
        REPAIR_PER_PLANK = builder
                .comment("Pontos de casco reparados por tabua (clique direito no navio com tabuas).")
                .defineInRange("reparoPorTabua", 6.0, 0.0, 1000.0);
        DROP_CARGO_ON_SINK = builder
                .comment("Se true, o bau de carga cai na agua quando o navio afunda.")
                .define("dropCargaAoAfundar", true);
        EXPLOSIONS_DAMAGE_SHIPS = builder
                .comment("Se true, explosoes (TNT, creeper...) danificam o casco.")
                .define("explosoesDanificam", true);
        DISMOUNT_LAND_RADIUS = builder
                .comment("Ao desembarcar, o jogador vai pra terra firme mais proxima ate esta distancia (blocos alem do casco).",
                        "Sem terra nesse raio, cai na agua ao lado do navio. 0 = sempre ao lado do navio.")
                .defineInRange("desembarqueRaioTerra", 24, 0, 64);
        // Bounded to 1 to 256, so the stow distance can never be zero; the default is 30.
        STOW_RANGE = builder
                .comment("/navio guardar: distancia maxima (blocos, ate o casco) do jogador ao navio dele.")
                .defineInRange("guardarDistancia", 30, 1, 256);
        RECALL_COOLDOWN_SECONDS = builder
                .comment("/navio chamar: espera entre usos, em segundos (por jogador). Admins nao esperam.")
                .defineInRange("chamarRecargaSegundos", 300, 0, 86400);
        STOW_ON_LOGOUT = builder
                .comment("Se true, quando o capitao sai do servidor todos os navios dele sao recolhidos pro inventario",
                        "(com a carga): o item e entregue quando ele entrar de novo.")
                .define("recolherAoSair", true);
        builder.pop();

        builder.push("canhoes");
        CANNONS_ENABLED = builder.define("habilitados", true);
        CANNONS_REQUIRE_AMMO = builder
                .comment("Se true, cada disparo gasta 1 bala de canhao (do bau do navio primeiro, depois do inventario).")
                .define("exigemMunicao", true);
        CANNON_COOLDOWN_TICKS = builder
                .comment("Recarga entre salvas, em ticks (20 = 1s).")
                .defineInRange("recargaTicks", 50, 0, 72000);
        CANNON_BALL_SPEED = builder
                .defineInRange("velocidadeBala", 2.2, 0.5, 6.0);
        CANNON_DAMAGE_ENTITIES = builder
                .comment("Dano em jogadores/mobs atingidos.")
                .defineInRange("danoEntidades", 10.0, 0.0, 1000.0);
        CANNON_DAMAGE_SHIPS = builder
                .comment("Dano no casco de navios atingidos.")
                .defineInRange("danoNavios", 25.0, 0.0, 10000.0);
        CANNON_SHIP_DAMAGE_NEEDS_PVP = builder
                .comment("Se true, balas so danificam navios de outros jogadores quando o PvP do servidor esta ligado.")
                .define("danoEmNavioExigePvp", false);
        builder.pop();

        builder.push("coupDeBurst");
        BURST_COOLDOWN_TICKS = builder
                .comment("Recarga do Coup de Burst (Thousand Sunny), em ticks.")
                .defineInRange("recargaTicks", 600, 0, 72000);
        BURST_REQUIRES_COLA = builder
                .comment("Se true, cada Coup de Burst gasta 1 Barril de Cola.")
                .define("exigeCola", true);
        builder.pop();

        // The comment call applies to the section pushed right after it, so these lines attach to
        // the navios_malha table rather than to a key.
        builder.comment("Ajustes por navio. Mudancas aqui (ou pelos comandos /navios escala|rotacao|linhadagua|velocidade)",
                "valem na hora para todos os jogadores, sem reiniciar.",
                "(Secao nova desde a 1.6.0: os navios viraram outros modelos, os ajustes antigos de [modelos] nao valem mais.)")
                .push("navios_malha");
        // Creates one ShipValues per enum constant, in declaration order, and each one opens a
        // child table named by that type's id.
        for (ShipType type : ShipType.values()) {
            SHIPS.put(type, new ShipValues(builder, type));
        }
        builder.pop();

        // Built after the final pop, once every handle, including the per-ship ones in SHIPS, has
        // been defined.
        SPEC = builder.build();
    }

    private NaviosConfig() {
    }

    /** Helpers de leitura tolerantes a config ainda não carregada. */
    public static boolean get(ForgeConfigSpec.BooleanValue value, boolean fallback) {
        // Reading a handle before Forge has loaded the file throws, so the exception is caught and
        // the caller's fallback is returned; for example, get(OWNER_ONLY_PILOT, true) yields true
        // until the config loads and the file's value after that.
        try {
            return value.get();
        } catch (IllegalStateException | NullPointerException e) {
            return fallback;
        }
    }

    /**
     * Same pattern for doubles: ShipItem's tooltip calls get(HULL_MULTIPLIER, 1.0), so before the
     * config loads the maximum hull shows the unscaled maxHull.
     */
    public static double get(ForgeConfigSpec.DoubleValue value, double fallback) {
        try {
            return value.get();
        } catch (IllegalStateException | NullPointerException e) {
            return fallback;
        }
    }

    /**
     * Same pattern for ints; the fallback is returned as given, without being clamped to the key's
     * range.
     */
    public static int get(ForgeConfigSpec.IntValue value, int fallback) {
        try {
            return value.get();
        } catch (IllegalStateException | NullPointerException e) {
            return fallback;
        }
    }
}
