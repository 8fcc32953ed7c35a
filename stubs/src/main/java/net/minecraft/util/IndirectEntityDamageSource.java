// Host stand-in, not the real class.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

/** Damage from a thing (the direct source) that someone else (the indirect one) caused. */
public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity indirect;

    public IndirectEntityDamageSource(String type, Entity direct, @Nullable Entity indirect) {
        super(type, direct);
        this.indirect = indirect;
    }

    @Override
    public Entity func_76346_g() {
        return indirect;
    }

    @Override
    protected Entity attacker() {
        return indirect != null ? indirect : source;
    }
}
