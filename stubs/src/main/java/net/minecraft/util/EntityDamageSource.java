// Host stand-in, not the real class.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** Damage dealt directly by an entity. */
public class EntityDamageSource extends DamageSource {
    protected final Entity source;

    public EntityDamageSource(String type, Entity source) {
        super(type);
        this.source = source;
    }

    @Override
    public Entity func_76364_f() {
        return source;
    }

    @Override
    public Entity func_76346_g() {
        return source;
    }

    @Override
    public ITextComponent getDeathMessage(LivingEntity victim) {
        // Skips Minecraft's .item key, used there when the attacker holds a custom-named item.
        return new TranslationTextComponent("death.attack." + field_76373_n, victim.func_145748_c_(), attacker().func_145748_c_());
    }

    protected Entity attacker() {
        return source;
    }
}
