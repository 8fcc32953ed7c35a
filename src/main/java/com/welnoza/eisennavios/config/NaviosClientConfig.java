/*
 * Defines the client Forge config spec, which holds a single boolean that chooses between
 * GPU-buffer ship rendering and the heavier compatible mode.
 */
package com.welnoza.eisennavios.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuração do cliente.
 */
public final class NaviosClientConfig {

    public static final ForgeConfigSpec SPEC;

    /** Renderização rápida (buffer de GPU) dos navios. */
    public static final ForgeConfigSpec.BooleanValue USE_VBO;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Defined at the top level with no pushed section, so the key sits at the root of the
        // client file; its default of true selects the buffered path.
        USE_VBO = builder
                .comment("Desenha os navios a partir de um buffer de GPU montado uma vez (bem mais leve para navios grandes).",
                        "Se os navios sumirem ou aparecerem errados com OptiFine/shaders, mude para false (modo compativel, mais pesado).")
                .define("renderizacaoRapida", true);
        SPEC = builder.build();
    }

    private NaviosClientConfig() {
    }
}
