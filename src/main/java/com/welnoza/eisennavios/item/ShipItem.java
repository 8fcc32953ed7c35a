/*
 * Turns a ship into an item and back. The static create method packs hull points, an optional name
 * and optional cargo into a stack. Using the stack on water unpacks them into a new ShipEntity on
 * the server, after a fluid-aware ray trace finds water and a collision test confirms the hull
 * fits. The tooltip reads the same NBT keys, falling back to the config-scaled maximum hull when
 * none is stored.
 */
package com.welnoza.eisennavios.item;

import com.welnoza.eisennavios.ModRegistry;
import com.welnoza.eisennavios.config.NaviosConfig;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.FluidState;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

public class ShipItem extends Item {

    private static final String TAG_HULL = "EisenHull";
    private static final String TAG_CARGO = "EisenCargo";

    private final ShipType type;

    public ShipItem(ShipType type, Item.Properties props) {
        super(props);
        this.type = type;
    }

    public ShipType getShipType() {
        return type;
    }

    /** Cria o item com casco, nome e carga guardados. */
    public static ItemStack create(ShipType type, float hull, @Nullable ITextComponent name, @Nullable ListNBT cargo) {
        ItemStack stack = new ItemStack(ModRegistry.shipItem(type));
        // Hull is written unconditionally, so every stack from create carries a hull value; cargo
        // is written only when the list has at least one entry, so an empty list leaves no key.
        stack.func_196082_o().func_74776_a(TAG_HULL, hull);
        if (cargo != null && !cargo.isEmpty()) {
            stack.func_196082_o().func_218657_a(TAG_CARGO, cargo);
        }
        if (name != null) {
            stack.func_200302_a(name);
        }
        return stack;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // FluidMode.ANY lets the ray stop on a fluid surface instead of passing through to the
        // floor, so pos is the water block itself.
        RayTraceResult hit = func_219968_a(world, player, RayTraceContext.FluidMode.ANY);
        if (hit.func_216346_c() != RayTraceResult.Type.BLOCK) {
            return ActionResult.func_226250_c_(stack);
        }
        BlockPos pos = ((BlockRayTraceResult) hit).func_216350_a();
        FluidState fluid = world.func_204610_c(pos);
        // The message is sent only on the server side, while both sides return a failing result.
        if (!fluid.func_206884_a(FluidTags.field_206959_a)) {
            if (!world.field_72995_K) {
                player.func_146105_b(new TranslationTextComponent("msg.eisennavios.need_water").func_240699_a_(TextFormatting.RED), true);
            }
            return ActionResult.func_226251_d_(stack);
        }
        // From here on only the server acts, because the client returns early, so spawning, NBT
        // reading and shrinking the stack each happen once.
        if (world.field_72995_K) {
            return ActionResult.func_226248_a_(stack);
        }
        ShipEntity ship = ModRegistry.shipEntity(type).func_200721_a(world);
        if (ship == null) {
            return ActionResult.func_226251_d_(stack);
        }
        // Surface height is the block's y plus the fluid's height within it; with pos.y 62, a
        // fluid height of 0.9 and a draft of 1.5, the ship is placed at y 61.4.
        double surface = pos.func_177956_o() + fluid.func_215679_a(world, pos);
        ship.func_70012_b(hit.func_216347_e().field_72450_a, surface - ship.geo().draft,
                hit.func_216347_e().field_72449_c, player.field_70177_z, 0F);
        ship.func_213323_x_();
        CompoundNBT tag = stack.func_77978_p();
        // Stacks without a hull key keep the hull the new entity starts with; a stored 0 or
        // negative value becomes 1.
        if (tag != null && tag.func_74764_b(TAG_HULL)) {
            // Nunca menos que 1 ponto de casco.
            ship.setHull(Math.max(1F, tag.func_74760_g(TAG_HULL)));
        }
        if (stack.func_82837_s()) {
            ship.func_200203_b(stack.func_200301_q());
        }
        if (tag != null && tag.func_74764_b(TAG_CARGO)) {
            ship.loadCargo(tag.func_150295_c(TAG_CARGO, 10));
        }
        // Sem espaço (blocos dentro do casco): cancela.
        if (!world.func_226665_a__(ship, ship.func_174813_aQ().func_186662_g(-0.2))) {
            player.func_146105_b(new TranslationTextComponent("msg.eisennavios.no_space").func_240699_a_(TextFormatting.RED), true);
            return ActionResult.func_226251_d_(stack);
        }
        ship.setOwner(player);
        world.func_217376_c(ship);
        // Players in creative mode keep the item; all others lose one.
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        player.func_71029_a(Stats.field_75929_E.func_199076_b(this));
        return ActionResult.func_226249_b_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
        // Reads the multiplier through the tolerant helper, so the tooltip works before the server
        // config loads; for example, a maxHull of 100 times 1.5 shows a maximum of 150.
        float max = type.maxHull * (float) NaviosConfig.get(NaviosConfig.HULL_MULTIPLIER, 1.0);
        CompoundNBT tag = stack.func_77978_p();
        // A stack with no stored hull is shown as full, and both numbers are rounded up, so 12.1
        // shows as 13.
        float hull = tag != null && tag.func_74764_b(TAG_HULL) ? tag.func_74760_g(TAG_HULL) : max;
        tooltip.add(new TranslationTextComponent("msg.eisennavios.hull",
                MathHelper.func_76123_f(hull), MathHelper.func_76123_f(max)).func_240699_a_(TextFormatting.GRAY));
        // The slot count is nine per cargo row, so 3 rows give 27.
        tooltip.add(new TranslationTextComponent("tooltip.eisennavios.stats",
                type.seatCount, type.cargoRows * 9, type.cannonCount()).func_240699_a_(TextFormatting.DARK_AQUA));
        if (tag != null && tag.func_74764_b(TAG_CARGO)) {
            int count = 0;
            ListNBT cargo = tag.func_150295_c(TAG_CARGO, 10);
            // Sums each entry's Count byte, giving total items rather than occupied slots: two
            // stacks of 64 and 10 show 74.
            for (int i = 0; i < cargo.size(); i++) {
                count += cargo.func_150305_b(i).func_74771_c("Count");
            }
            tooltip.add(new TranslationTextComponent("tooltip.eisennavios.cargo", count).func_240699_a_(TextFormatting.GOLD));
        }
        if (type.hasBurst) {
            tooltip.add(new TranslationTextComponent("tooltip.eisennavios.burst").func_240699_a_(TextFormatting.AQUA));
        }
        tooltip.add(new TranslationTextComponent("tooltip.eisennavios.place").func_240699_a_(TextFormatting.DARK_GRAY));
    }
}
