// Host stand-in, not the real class.
package net.minecraftforge.client.event;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.Hand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A mouse click about to act in the world; canceling it stops the game's own handling. */
    @Cancelable
    public static class ClickInputEvent extends InputEvent {
        public static final int ATTACK = 0;
        public static final int USE = 1;
        private final int button;
        private final Hand hand;
        private boolean swingHand = true;

        /**
         * The key binding is dropped, so there is no getKeyBinding as in Forge, nor a pick-block
         * check.
         */
        public ClickInputEvent(int button, KeyBinding keyBinding, Hand hand) {
            this.button = button;
            this.hand = hand;
        }

        public boolean isAttack() {
            return button == ATTACK;
        }

        public boolean isUseItem() {
            return button == USE;
        }

        public Hand getHand() {
            return hand;
        }

        public void setSwingHand(boolean swing) {
            swingHand = swing;
        }

        public boolean shouldSwingHand() {
            return swingHand;
        }
    }
}
