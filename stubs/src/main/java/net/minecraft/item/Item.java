// Host stand-in, not the real class.
package net.minecraft.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
    /** Players reach blocks up to 5 blocks from the eye. */
    public static final double REACH = 5.0;

    private final int maxStackSize;
    private final ItemGroup group;

    public Item(Properties props) {
        this.maxStackSize = props.maxStackSize;
        this.group = props.group;
    }

    @Override
    public Item func_199767_j() {
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public ItemGroup getGroup() {
        return group;
    }

    public String getTranslationKey() {
        ResourceLocation id = getRegistryName();
        // Any slash in the path stays; the game's key replaces slashes with dots.
        return "item." + id.getNamespace() + "." + id.func_110623_a();
    }

    public ITextComponent getDisplayName(ItemStack stack) {
        return new TranslationTextComponent(getTranslationKey());
    }

    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        // Always passes; the game's base item also starts eating when the item is food.
        return ActionResult.func_226250_c_(player.func_184586_b(hand));
    }

    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    /** The block (or fluid surface, with FluidMode.ANY) the player looks at within reach. */
    protected static RayTraceResult func_219968_a(World world, PlayerEntity player, RayTraceContext.FluidMode fluidMode) {
        Vector3d eye = player.func_174824_e(1.0F);
        Vector3d end = eye.func_178787_e(player.func_70676_i(1.0F).func_186678_a(REACH));
        return world.rayTraceBlocks(new RayTraceContext(eye, end, RayTraceContext.BlockMode.OUTLINE, fluidMode, player));
    }

    public static class Properties {
        private int maxStackSize = 64;
        private ItemGroup group;

        public Properties func_200917_a(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties func_200916_a(ItemGroup group) {
            this.group = group;
            return this;
        }
    }
}
