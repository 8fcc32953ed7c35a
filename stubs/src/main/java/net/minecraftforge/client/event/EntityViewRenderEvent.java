// Host stand-in, not the real class.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraftforge.eventbus.api.Event;

public class EntityViewRenderEvent extends Event {
    private final ActiveRenderInfo info;
    private final double renderPartialTicks;

    public EntityViewRenderEvent(ActiveRenderInfo info, double renderPartialTicks) {
        this.info = info;
        this.renderPartialTicks = renderPartialTicks;
    }

    public ActiveRenderInfo getInfo() {
        return info;
    }

    public double getRenderPartialTicks() {
        return renderPartialTicks;
    }

    /** The camera is placed and turned; listeners may move it. */
    public static class CameraSetup extends EntityViewRenderEvent {
        /**
         * These are final, with no setters and no roll, unlike Forge's CameraSetup, where
         * listeners set yaw, pitch and roll.
         */
        private final float yaw;
        private final float pitch;

        public CameraSetup(ActiveRenderInfo info, double renderPartialTicks, float yaw, float pitch) {
            super(info, renderPartialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public float getYaw() {
            return yaw;
        }

        public float getPitch() {
            return pitch;
        }
    }
}
