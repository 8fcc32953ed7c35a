// Host stand-in, not the real class.
package net.minecraft.client.renderer;

/** A named piece of render state; setting it up makes it the one that VertexBuffer draws go into. */
public abstract class RenderState {
    private static RenderState active;
    /** Host-internal: readable name. */
    public final String name;

    protected RenderState(String name) {
        this.name = name;
    }

    /** setupRenderState */
    public void func_228547_a_() {
        active = this;
    }

    /** clearRenderState */
    public void func_228549_b_() {
        if (active == this) active = null;
    }

    /** Host-internal: the state set up now, or null. */
    public static RenderState active() {
        return active;
    }
}
