// Host stand-in, not the real class.
package net.minecraft.entity;

public class EntitySize {
    public final float width;
    public final float height;

    public EntitySize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * No fixed flag is kept, unlike the game's fixed size.
     */
    public static EntitySize func_220311_c(float width, float height) {
        return new EntitySize(width, height);
    }
}
