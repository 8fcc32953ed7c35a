// Host stand-in, not the real class.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.settings.PointOfView;

public class GameSettings {
    public boolean field_74319_N;
    private PointOfView pointOfView = PointOfView.FIRST_PERSON;
    public final KeyBinding keyBindForward = new KeyBinding("key.forward", 87, "key.categories.movement");
    public final KeyBinding keyBindBack = new KeyBinding("key.back", 83, "key.categories.movement");
    public final KeyBinding keyBindLeft = new KeyBinding("key.left", 65, "key.categories.movement");
    public final KeyBinding keyBindRight = new KeyBinding("key.right", 68, "key.categories.movement");
    public final KeyBinding keyBindTogglePerspective = new KeyBinding("key.togglePerspective", 294, "key.categories.misc");
    /**
     * A list holding only these five bindings; the game keeps all its bindings in an array.
     */
    public final List<KeyBinding> keyBindings = new ArrayList<>();

    public GameSettings() {
        keyBindings.add(keyBindForward);
        keyBindings.add(keyBindBack);
        keyBindings.add(keyBindLeft);
        keyBindings.add(keyBindRight);
        keyBindings.add(keyBindTogglePerspective);
    }

    public PointOfView func_243230_g() {
        return pointOfView;
    }

    public void setPointOfView(PointOfView pov) {
        pointOfView = pov;
    }
}
