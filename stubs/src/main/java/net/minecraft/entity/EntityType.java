// Host stand-in, not the real class.
package net.minecraft.entity;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<PlayerEntity> PLAYER = vanilla("player", null, 0.6F, 1.8F, 2);
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F, 20);

    private final IFactory<T> factory;
    private final EntitySize size;
    private final int updateInterval;

    private EntityType(IFactory<T> factory, EntitySize size, int updateInterval) {
        this.factory = factory;
        this.size = size;
        this.updateInterval = updateInterval;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, IFactory<T> f, float w, float h, int interval) {
        EntityType<T> t = new EntityType<>(f, EntitySize.func_220311_c(w, h), interval);
        t.setRegistryName(new ResourceLocation(id));
        return t;
    }

    public T func_200721_a(World world) {
        return factory == null ? null : factory.create(this, world);
    }

    public EntitySize getSize() {
        return size;
    }

    /** The tracker's update period in ticks. */
    public int getUpdateInterval() {
        return updateInterval;
    }

    public String getTranslationKey() {
        ResourceLocation id = getRegistryName();
        return "entity." + id.getNamespace() + "." + id.func_110623_a();
    }

    public interface IFactory<T extends Entity> {
        T create(EntityType<T> type, World world);
    }

    public static final class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private EntitySize size = EntitySize.func_220311_c(0.6F, 1.8F);
        private int updateInterval = 3;

        private Builder(IFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) {
            // The classification is ignored here, while the game's builder keeps it as the type's
            // spawn classification.
            return new Builder<>(factory);
        }

        public Builder<T> func_220321_a(float width, float height) {
            size = EntitySize.func_220311_c(width, height);
            return this;
        }

        /** Immune to fire: nothing burns in the stand-in world. */
        public Builder<T> func_220320_c() {
            return this;
        }

        /** Tracking range: the stand-in tracks every entity of its one small world. */
        public Builder<T> func_233606_a_(int chunks) {
            return this;
        }

        public Builder<T> func_233608_b_(int ticks) {
            updateInterval = ticks;
            return this;
        }

        public EntityType<T> func_206830_a(String id) {
            return new EntityType<>(factory, size, updateInterval);
        }
    }
}
