// Host stand-in, not the real class.
package net.minecraft.client.settings;

public enum PointOfView {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    public boolean func_243192_a() {
        return this == FIRST_PERSON;
    }

    public boolean func_243193_b() {
        return this == THIRD_PERSON_FRONT;
    }

    public PointOfView next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
