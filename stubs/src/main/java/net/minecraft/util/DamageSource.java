// Host stand-in, not the real class.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public class DamageSource {
    public final String field_76373_n;
    private boolean explosion;
    private boolean projectile;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }

    public static DamageSource causePlayerDamage(PlayerEntity player) {
        return new EntityDamageSource("player", player);
    }

    public static DamageSource causeExplosionDamage() {
        return new DamageSource("explosion").func_94540_d();
    }

    public Entity func_76364_f() {
        return null;
    }

    public Entity func_76346_g() {
        return null;
    }

    public boolean func_94541_c() {
        return explosion;
    }

    public boolean isProjectile() {
        return projectile;
    }

    public DamageSource func_76349_b() {
        projectile = true;
        return this;
    }

    public DamageSource func_94540_d() {
        explosion = true;
        return this;
    }

    /**
     * Always the plain key with the victim's name; Minecraft switches to the .player key, adding
     * the attacker's name, when one exists.
     */
    public ITextComponent getDeathMessage(LivingEntity victim) {
        return new TranslationTextComponent("death.attack." + field_76373_n, victim.func_145748_c_());
    }
}
