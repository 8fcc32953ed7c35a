/*
 * Declares the mod's deferred registers for entity types and items and fills them when the class
 * initializes. A static loop gives every ShipType its own entity type and ship item under
 * type.id(), and the cannonball entity, cannonball item and cola barrel item follow. Every item
 * goes in the TAB creative tab. None of it takes effect until register is called with the mod bus,
 * and the shipEntity and shipItem lookups resolve RegistryObjects, so they work only after
 * registration has run.
 */
package com.welnoza.eisennavios;

import com.welnoza.eisennavios.item.ShipItem;
import com.welnoza.eisennavios.ship.CannonballEntity;
import com.welnoza.eisennavios.ship.ShipEntity;
import com.welnoza.eisennavios.ship.ShipType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registro dos tipos de entidade, itens e aba criativa do mod.
 */
public final class ModRegistry {

    private ModRegistry() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, EisenNaviosMod.MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, EisenNaviosMod.MODID);

    /**
     * The overridden method reads SHIP_ITEMS each time it is called, not when TAB is built, so
     * building TAB does not need the map declared below it.
     */
    public static final ItemGroup TAB = new ItemGroup(EisenNaviosMod.MODID) {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(ModRegistry.SHIP_ITEMS.get(ShipType.THOUSAND_SUNNY).get());
        }
    };

    public static final Map<ShipType, RegistryObject<EntityType<ShipEntity>>> SHIP_ENTITIES =
            new EnumMap<>(ShipType.class);
    public static final Map<ShipType, RegistryObject<Item>> SHIP_ITEMS =
            new EnumMap<>(ShipType.class);

    static {
        // type is final in each iteration, so every entity factory and item supplier captures its
        // own ShipType. Entity and item share the same id, which is allowed because they go into
        // different registries.
        for (final ShipType type : ShipType.values()) {
            SHIP_ENTITIES.put(type, ENTITIES.register(type.id(),
                () -> EntityType.Builder.<ShipEntity>func_220322_a(
                        (t, w) -> new ShipEntity(t, w, type), EntityClassification.MISC)
                    .func_220321_a(2.0F, 1.0F)
                    .func_220320_c()
                    // navios com schematic recebem alcance de rastreio maior
                    .func_233606_a_(type.schematic != null ? 16 : 10)
                    .func_233608_b_(3)
                    .func_206830_a(type.id())));
            SHIP_ITEMS.put(type, ITEMS.register(type.id(),
                () -> new ShipItem(type, new Item.Properties().func_200917_a(1).func_200916_a(TAB))));
        }
    }

    /**
     * The entity and the item both use the id bala_de_canhao, again in separate registries.
     */
    public static final RegistryObject<EntityType<CannonballEntity>> CANNONBALL = ENTITIES.register(
        "bala_de_canhao", () -> EntityType.Builder.<CannonballEntity>func_220322_a(
                CannonballEntity::new, EntityClassification.MISC)
            .func_220321_a(0.4F, 0.4F)
            .func_233606_a_(8)
            .func_233608_b_(2)
            .func_206830_a("bala_de_canhao"));

    public static final RegistryObject<Item> CANNONBALL_ITEM = ITEMS.register("bala_de_canhao",
        () -> new Item(new Item.Properties().func_200917_a(64).func_200916_a(TAB)));

    public static final RegistryObject<Item> COLA_ITEM = ITEMS.register("barril_de_cola",
        () -> new Item(new Item.Properties().func_200917_a(16).func_200916_a(TAB)));

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        ITEMS.register(bus);
    }

    /**
     * The static loop gives every ShipType a map entry, so get(type) finds one for any non-null
     * type; the RegistryObject itself resolves only after registration.
     */
    public static EntityType<ShipEntity> shipEntity(ShipType type) {
        return SHIP_ENTITIES.get(type).get();
    }

    public static Item shipItem(ShipType type) {
        return SHIP_ITEMS.get(type).get();
    }
}
