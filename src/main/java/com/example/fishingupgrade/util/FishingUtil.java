/*
 * Static helpers for a fishing mod. They find the equipped Curios cooler or crystal accessory and
 * the held rarity rod. They roll or normalize rod effect levels kept in the stack's
 * "FishingUpgradeEffects" tag, and build tooltip lines from those levels, merge two rods' effects
 * and roll bonus crystals. Random item rewards are drawn from a candidate list built once and
 * shared through the two volatile cache fields. markPersistentHook sets a player flag that
 * retrievePersistentHookRemotely checks and clears. The cooler methods keep a "Storage" list of
 * entries, each holding one item (count 1) and a count capped at 1000, with at most 1000 entries.
 */
package com.example.fishingupgrade.util;

import com.example.fishingupgrade.item.CoolerBoxItem;
import com.example.fishingupgrade.item.CrystalAccessoryItem;
import com.example.fishingupgrade.item.RarityFishingRodItem;
import com.example.fishingupgrade.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import top.theillusivec4.curios.api.CuriosApi;

public final class FishingUtil {
    /**
     * Hook-side keys, written into the hook's persistent data by markPersistentHook;
     * PLAYER_HAS_PERSISTENT_HOOK is stored on the owner instead.
     */
    public static final String HOOK_PERSISTENT = "FishingUpgradePersistentHook";
    public static final String HOOK_ALLOW_REMOVAL = "FishingUpgradeAllowRemoval";
    public static final String HOOK_AUTO_CATCH_ACTIVE = "FishingUpgradeAutoCatchActive";
    public static final String HOOK_OWNER_UUID = "FishingUpgradeHookOwner";
    public static final String HOOK_DAMAGE_LEVEL = "FishingUpgradeHookDamageLevel";
    public static final String HOOK_ROD_ATTACK_BONUS = "FishingUpgradeHookRodAttackBonus";
    public static final String PLAYER_HAS_PERSISTENT_HOOK = "FishingUpgradeHasPersistentHook";


    private FishingUtil() {
    }

    /**
     * Random rolls pick a uniform index into this list. When EGGGGG rods are rebalanced, ties for
     * the highest level go to the earlier key, because the comparison is strict.
     */
    private static final List<String> EFFECTS = List.of("catch", "flight", "random", "xp", "speed", "invuln", "fall", "deathproof", "killpower", "hookdamage", "fishpower");
    /**
     * These effects never stack: merging caps them at 1 and extra rolled levels are redrawn until
     * they land on one of the five other keys.
     */
    private static final Set<String> UNIQUE = Set.of("flight", "random", "invuln", "fall", "deathproof", "killpower");
    /**
     * Built at most once by randomItemCandidates; volatile so the double-checked read outside the
     * lock sees a fully built list.
     */
    private static volatile List<Item> RANDOM_ITEM_CACHE = List.of();
    /**
     * Written after RANDOM_ITEM_CACHE, so a thread that reads true also sees the finished list.
     */
    private static volatile boolean RANDOM_ITEM_CACHE_READY = false;

    public static boolean hasEquippedCooler(Player player) {
        return !findCooler(player).isEmpty();
    }

    /**
     * Scans the equipped curio slots in order and returns the first cooler stack; yields EMPTY
     * when no curios handler resolves or no slot matches.
     */
    public static ItemStack findCooler(Player player) {
        return CuriosApi.getCuriosHelper().getEquippedCurios(player).resolve().map(handler -> {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack s = handler.getStackInSlot(i);
                if (CoolerBoxItem.is(s)) return s;
            }
            return ItemStack.EMPTY;
        }).orElse(ItemStack.EMPTY);
    }

    /**
     * Same slot scan as findCooler, matching the crystal accessory instead.
     */
    public static ItemStack findCrystalAccessory(Player player) {
        return CuriosApi.getCuriosHelper().getEquippedCurios(player).resolve().map(handler -> {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack s = handler.getStackInSlot(i);
                if (CrystalAccessoryItem.is(s)) return s;
            }
            return ItemStack.EMPTY;
        }).orElse(ItemStack.EMPTY);
    }

    /**
     * The main hand wins when both hands hold a rarity rod.
     */
    public static ItemStack findFishingRod(Player player) {
        if (player.getMainHandItem().getItem() instanceof RarityFishingRodItem) return player.getMainHandItem();
        if (player.getOffhandItem().getItem() instanceof RarityFishingRodItem) return player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    /**
     * Rods that already have an effects tag are only normalized, never rerolled; rods without one
     * get a fresh roll sized by rarity.effects.
     */
    public static void ensureEffects(ItemStack stack, ModItems.RodRarity rarity, RandomSource r) {
        CompoundTag e = stack.getTagElement("FishingUpgradeEffects");
        if (e != null) {
            // Folds the legacy "food" level into "catch", e.g. catch 2 and food 1 become catch 3
            // with food removed.
            int food = e.getInt("food");
            if (food > 0) {
                e.putInt("catch", e.getInt("catch") + food);
                e.remove("food");
            }
            // "random" is unique, so levels past 1 are converted into rolls on non-unique effects.
            // For example, random 3 becomes random 1 plus two levels spread over catch, xp, speed,
            // hookdamage and fishpower.
            int randomExtra = Math.max(0, e.getInt("random") - 1);
            if (randomExtra > 0) {
                e.putInt("random", 1);
                for (int i = 0; i < randomExtra; i++) {
                    String key;
                    do {
                        key = EFFECTS.get(r.nextInt(EFFECTS.size()));
                    } while (UNIQUE.contains(key));
                    e.putInt(key, e.getInt(key) + 1);
                }
            }
            // EGGGGG rods must have hookdamage and fishpower. Each level granted here is taken
            // back from the highest non-unique effect above 1, so the total stays the same.
            // Example: catch 3, xp 2, hookdamage 0, fishpower 1 gives hookdamage 1 and catch 2. If
            // no effect is above 1, nothing is deducted and the total grows.
            if (rarity == ModItems.RodRarity.EGGGGG) {
                int added = 0;
                if (e.getInt("hookdamage") <= 0) {
                    e.putInt("hookdamage", 1);
                    added++;
                }
                if (e.getInt("fishpower") <= 0) {
                    e.putInt("fishpower", 1);
                    added++;
                }
                for (int i = 0; i < added; i++) {
                    String higher = null;
                    // Starting at 1 means no effect is ever lowered below 1 by this deduction.
                    int max = 1;
                    for (String key : EFFECTS) {
                        if (!UNIQUE.contains(key) && e.getInt(key) > max) {
                            max = e.getInt(key);
                            higher = key;
                        }
                    }
                    if (higher != null) e.putInt(higher, e.getInt(higher) - 1);
                }
            }
            // Writes the normalized compound back under the same key so the stack holds it whether
            // or not the read returned a detached tag.
            stack.getOrCreateTag().put("FishingUpgradeEffects", e);
            return;
        }

        e = new CompoundTag();
        // A fresh EGGGGG rod starts with every effect at level 1, then gets rarity.effects minus
        // 11 extra non-unique levels; that count is clamped to 0 when rarity.effects is 11 or
        // less.
        if (rarity == ModItems.RodRarity.EGGGGG) {
            for (String key : EFFECTS) e.putInt(key, 1);
            int remaining = Math.max(0, rarity.effects - EFFECTS.size());
            for (int i = 0; i < remaining; i++) {
                String key;
                do {
                    key = EFFECTS.get(r.nextInt(EFFECTS.size()));
                } while (UNIQUE.contains(key));
                e.putInt(key, e.getInt(key) + 1);
            }
        } else {
            // Other rarities draw exactly rarity.effects levels. A unique key already present is
            // rejected without counting, while non-unique keys can stack, so the loop always
            // finishes.
            int added = 0;
            while (added < rarity.effects) {
                String key = EFFECTS.get(r.nextInt(EFFECTS.size()));
                if (UNIQUE.contains(key) && e.getInt(key) > 0) continue;
                e.putInt(key, e.getInt(key) + 1);
                added++;
            }
        }
        stack.getOrCreateTag().put("FishingUpgradeEffects", e);
    }

    /**
     * The switch expression must cover every enum constant, so adding a rarity without a colour
     * here fails to compile.
     */
    public static ChatFormatting color(ModItems.RodRarity r) {
        return switch (r) {
            case COMMON -> ChatFormatting.WHITE;
            case GREAT -> ChatFormatting.GREEN;
            case YABAI -> ChatFormatting.BLUE;
            case SUPER_YABAI -> ChatFormatting.AQUA;
            case EGUI -> ChatFormatting.DARK_PURPLE;
            case BARI_EGUI -> ChatFormatting.LIGHT_PURPLE;
            case FUTSUU_NI_KAMI -> ChatFormatting.GOLD;
            case KAMI_YABAI -> ChatFormatting.RED;
            case KAMI_EGUI -> ChatFormatting.DARK_RED;
            case EGGGGG -> ChatFormatting.YELLOW;
        };
    }

    /**
     * Lines follow a fixed order, not EFFECTS order. Percentages are level times the multiplier,
     * e.g. xp level 2 shows 600 and speed level 3 shows 150. "random" prints fixed text for any
     * positive level, and the hookdamage line shows 50 per level.
     */
    public static void appendEffectTooltip(CompoundTag e, List<Component> out) {
        add(out, e, "catch", "釣れるアイテム数 +%d%%", 100);
        add(out, e, "flight", "オフハンド中：クリエイティブ飛行", 0);
        if (e.getInt("random") > 0)
            out.add(Component.literal("ランダムアイテム追加：1回の釣りにつき1個").withStyle(ChatFormatting.GRAY));
        add(out, e, "xp", "獲得経験値 +%d%%", 300);
        add(out, e, "speed", "釣り速度 +%d%%", 50);
        add(out, e, "invuln", "釣り中：無敵", 0);
        add(out, e, "fall", "オフハンド中：落下ダメージ無効", 0);
        add(out, e, "deathproof", "オフハンド中：被ダメージ2倍／即死無効", 0);
        add(out, e, "killpower", "オフハンド中：キルごと攻撃力×1.1", 0);
        if (e.getInt("hookdamage") > 0)
            out.add(Component.literal("浮き接触ダメージ " + (e.getInt("hookdamage") * 50) + " + 釣り竿攻撃力 + プレイヤー攻撃力 / tick").withStyle(ChatFormatting.GRAY));
        add(out, e, "fishpower", "釣り成功ごと釣り竿攻撃力 +%d", 1);
    }

    /**
     * A multiplier of 0 prints fmt as is, without String.format, for effects whose text carries no
     * number; levels of 0 or below add nothing.
     */
    private static void add(List<Component> out, CompoundTag e, String key, String fmt, int mul) {
        int l = e.getInt(key);
        if (l <= 0) return;
        out.add(Component.literal(mul == 0 ? fmt : String.format(fmt, l * mul)).withStyle(ChatFormatting.GRAY));
    }

    /**
     * Sums each known effect from both rods, clamping negative levels to 0 and treating a missing
     * tag as all zeros. Unique effects are capped at 1 (flight 1+1 gives 1, catch 2+1 gives 3),
     * zero levels are left out, and keys outside EFFECTS are dropped.
     */
    public static CompoundTag mergeRodEffects(ItemStack first, ItemStack second) {
        CompoundTag out = new CompoundTag();
        CompoundTag a = first.getTagElement("FishingUpgradeEffects");
        CompoundTag b = second.getTagElement("FishingUpgradeEffects");
        for (String key : EFFECTS) {
            int la = a == null ? 0 : Math.max(0, a.getInt(key));
            int lb = b == null ? 0 : Math.max(0, b.getInt(key));
            int next = UNIQUE.contains(key) ? Math.min(1, la + lb) : la + lb;
            if (next > 0) out.putInt(key, next);
        }
        return out;
    }

    /**
     * Returns 0 both for a rod without an effects tag and for an absent key, since
     * CompoundTag.getInt defaults to 0.
     */
    public static int effect(ItemStack stack, String key) {
        CompoundTag e = stack.getTagElement("FishingUpgradeEffects");
        return e == null ? 0 : e.getInt(key);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }


    public static ItemStack commonCrystal() {
        return new ItemStack(ModItems.CRYSTALS.get(ModItems.RodRarity.COMMON).get());
    }

    /**
     * Makes one roll and compares it against a threshold that grows band by band, so each
     * crystal's chance is its base rate times boost. At boost 1.0 the bands total 0.2815, so about
     * 71.85% of rolls return EMPTY. A roll of 0.004 passes 0.001 and 0.0025 and stops below 0.005,
     * giving KAMI_YABAI. COMMON crystals never come from here.
     */
    public static ItemStack rollBonusCrystal(RandomSource random, ModItems.RodRarity rodRarity) {
        // レアリティ補正：ロッドのレアリティ1段階ごとに全確率 +10%
        double boost = 1.0 + rodRarity.ordinal() * 0.1;
        double roll = random.nextDouble();
        double threshold = 0.0;

        // EGGGGG: 0.1%
        threshold += 0.001 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.EGGGGG);

        // KAMI_EGUI: 0.15%
        threshold += 0.0015 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.KAMI_EGUI);

        // KAMI_YABAI: 0.25%
        threshold += 0.0025 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.KAMI_YABAI);

        // FUTSUU_NI_KAMI: 0.45%
        threshold += 0.0045 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.FUTSUU_NI_KAMI);

        // BARI_EGUI: 0.9%
        threshold += 0.009 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.BARI_EGUI);

        // EGUI: 1.8%
        threshold += 0.018 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.EGUI);

        // SUPER_YABAI: 3.5%
        threshold += 0.035 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.SUPER_YABAI);

        // YABAI: 7%
        threshold += 0.07 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.YABAI);

        // GREAT: 14%
        threshold += 0.14 * boost;
        if (roll < threshold) return crystal(ModItems.RodRarity.GREAT);

        return ItemStack.EMPTY;
    }

    private static ItemStack crystal(ModItems.RodRarity rarity) {
        return new ItemStack(ModItems.CRYSTALS.get(rarity).get());
    }
    /**
     * Returns the item's default instance, or EMPTY when no registry item qualified.
     */
    public static ItemStack randomRegistryItem(RandomSource random) {
        List<Item> candidates = randomItemCandidates();
        if (candidates.isEmpty()) return ItemStack.EMPTY;
        return candidates.get(random.nextInt(candidates.size())).getDefaultInstance();
    }

    /**
     * Builds the candidate list ahead of the first random roll, so that roll does not pay for the
     * full registry scan.
     */
    public static void warmRandomItemCache() {
        randomItemCandidates();
    }

    /**
     * Double-checked locking: the fast path skips the lock once ready, and the second check inside
     * the lock stops two threads from both building the list. The list is never rebuilt, so items
     * registered after the first call are never candidates.
     */
    private static List<Item> randomItemCandidates() {
        if (RANDOM_ITEM_CACHE_READY) return RANDOM_ITEM_CACHE;

        synchronized (FishingUtil.class) {
            if (RANDOM_ITEM_CACHE_READY) return RANDOM_ITEM_CACHE;

            List<Item> candidates = new ArrayList<>();
            for (Item item : BuiltInRegistries.ITEM) {
                if (validRandomItem(item)) {
                    candidates.add(item);
                }
            }

            RANDOM_ITEM_CACHE = Collections.unmodifiableList(candidates);
            RANDOM_ITEM_CACHE_READY = true;
            return RANDOM_ITEM_CACHE;
        }
    }

    /**
     * Does nothing for a null hook or owner or an empty rod. The hookdamage level and rod attack
     * bonus are copied onto the hook at this moment, so later changes to the rod do not affect
     * this hook.
     */
    public static void markPersistentHook(FishingHook hook, Player owner, ItemStack rod) {
        if (hook == null || owner == null || rod.isEmpty()) return;

        CompoundTag data = hook.getPersistentData();
        data.putBoolean(HOOK_PERSISTENT, true);
        data.putBoolean(HOOK_ALLOW_REMOVAL, false);
        data.putBoolean(HOOK_AUTO_CATCH_ACTIVE, false);
        data.putUUID(HOOK_OWNER_UUID, owner.getUUID());
        data.putInt(HOOK_DAMAGE_LEVEL, effect(rod, "hookdamage"));
        data.putDouble(HOOK_ROD_ATTACK_BONUS, RarityFishingRodItem.fishingPowerAttackBonus(rod));

        // The player flag lets retrievePersistentHookRemotely skip its world-wide entity scan when
        // no persistent hook was marked.
        owner.getPersistentData().putBoolean(PLAYER_HAS_PERSISTENT_HOOK, true);
    }

    public static boolean isPersistentHook(FishingHook hook) {
        return hook != null && hook.getPersistentData().getBoolean(HOOK_PERSISTENT);
    }

    public static void clearPersistentHookFlag(Player owner) {
        if (owner != null) {
            owner.getPersistentData().putBoolean(PLAYER_HAS_PERSISTENT_HOOK, false);
        }
    }

    /**
     * Works only on the server. It scans every loaded level and entity for a persistent hook whose
     * stored owner UUID matches. Only the first match is handled: the player flag is cleared,
     * removal is allowed, then the hook is discarded. With no match, the flag stays set and false
     * is returned.
     */
    public static boolean retrievePersistentHookRemotely(Player owner) {
        if (!(owner instanceof ServerPlayer serverPlayer)) return false;
        if (!owner.getPersistentData().getBoolean(PLAYER_HAS_PERSISTENT_HOOK)) return false;

        UUID ownerUuid = owner.getUUID();
        for (ServerLevel level : serverPlayer.getServer().getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof FishingHook hook) {
                    CompoundTag data = hook.getPersistentData();
                    if (data.getBoolean(HOOK_PERSISTENT) && data.hasUUID(HOOK_OWNER_UUID) && ownerUuid.equals(data.getUUID(HOOK_OWNER_UUID))) {
                        clearPersistentHookFlag(owner);
                        data.putBoolean(HOOK_ALLOW_REMOVAL, true);
                        hook.discard();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rejects air, items whose default stack is empty, and items without a registry key or with an
     * empty namespace.
     */
    public static boolean validRandomItem(Item item) {
        if (item == Items.AIR) return false;
        ItemStack stack = item.getDefaultInstance();
        if (stack.isEmpty()) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && !id.getNamespace().isEmpty();
    }


    /**
     * getList hands back a new empty list when "Storage" is absent or holds another tag type,
     * which is why every mutating method below puts the list back under "Storage".
     */
    public static ListTag storage(ItemStack cooler) {
        return cooler.getOrCreateTag().getList("Storage", Tag.TAG_COMPOUND);
    }

    private static ItemStack storedStack(CompoundTag entry) {
        return ItemStack.of(entry.getCompound("item"));
    }

    /**
     * Matches on item and tags only; stored representatives always have count 1, so count plays no
     * part.
     */
    private static int findMatchingEntry(ListTag list, ItemStack stack) {
        for (int i = 0; i < list.size(); i++) {
            ItemStack existing = storedStack(list.getCompound(i));
            if (ItemStack.isSameItemSameTags(existing, stack)) return i;
        }
        return -1;
    }

    /**
     * Simulates the whole batch on local copies without writing to the cooler, merging duplicates
     * within the batch as well. Example: stored cod 990 plus batch stacks of 5 and 6 reaches 995,
     * then 1001, so it returns false. A new type also fails once 1000 entries exist.
     */
    public static boolean canStoreAll(ItemStack cooler, List<ItemStack> stacks) {
        ListTag list = storage(cooler);
        List<ItemStack> existing = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            existing.add(storedStack(entry));
            counts.add(entry.getInt("count"));
        }

        for (ItemStack stack : stacks) {
            if (stack.isEmpty()) continue;
            int index = -1;
            for (int i = 0; i < existing.size(); i++) {
                if (ItemStack.isSameItemSameTags(existing.get(i), stack)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                if (existing.size() >= 1000 || stack.getCount() > 1000) return false;
                ItemStack representative = stack.copy();
                representative.setCount(1);
                existing.add(representative);
                counts.add(stack.getCount());
            } else {
                int next = counts.get(index) + stack.getCount();
                if (next > 1000) return false;
                counts.set(index, next);
            }
        }
        return true;
    }

    /**
     * Returns how many items were stored so the caller can keep the remainder. With a stored count
     * of 995 and a stack of 10, 5 are accepted; with 1000 already stored, or 1000 entries and a
     * new type, it returns 0.
     */
    public static int addToCoolerSafely(ItemStack cooler, ItemStack stack) {
        if (cooler.isEmpty() || stack.isEmpty()) return 0;
        ListTag list = storage(cooler);
        int match = findMatchingEntry(list, stack);
        if (match >= 0) {
            CompoundTag entry = list.getCompound(match);
            int count = entry.getInt("count");
            int accepted = Math.max(0, Math.min(stack.getCount(), 1000 - count));
            if (accepted <= 0) return 0;
            entry.putInt("count", count + accepted);
            cooler.getOrCreateTag().put("Storage", list);
            return accepted;
        }

        if (list.size() >= 1000) return 0;
        int accepted = Math.min(1000, stack.getCount());
        if (accepted <= 0) return 0;
        CompoundTag entry = new CompoundTag();
        CompoundTag itemTag = new CompoundTag();
        ItemStack representative = stack.copy();
        representative.setCount(1);
        representative.save(itemTag);
        entry.put("item", itemTag);
        entry.putInt("count", accepted);
        list.add(entry);
        cooler.getOrCreateTag().put("Storage", list);
        return accepted;
    }

    /**
     * Unlike addToCoolerSafely, the overflow is silently dropped: counts clamp at 1000, and a new
     * type is discarded when 1000 entries already exist.
     */
    public static void addToCooler(ItemStack cooler, ItemStack stack) {
        if (cooler.isEmpty() || stack.isEmpty()) return;
        ListTag list = storage(cooler);
        int match = findMatchingEntry(list, stack);
        if (match >= 0) {
            CompoundTag e = list.getCompound(match);
            e.putInt("count", Math.min(1000, e.getInt("count") + stack.getCount()));
        } else if (list.size() < 1000) {
            CompoundTag entry = new CompoundTag();
            CompoundTag itemTag = new CompoundTag();
            ItemStack representative = stack.copy();
            representative.setCount(1);
            representative.save(itemTag);
            entry.put("item", itemTag);
            entry.putInt("count", Math.min(1000, stack.getCount()));
            list.add(entry);
        }
        cooler.getOrCreateTag().put("Storage", list);
    }

    /**
     * Each returned stack is a new stack with the stored count, which can exceed the item's normal
     * stack size. Entries whose item fails to load, or whose count is 0, are skipped, so list
     * positions here can differ from storage indices.
     */
    public static List<ItemStack> readCooler(ItemStack cooler) {
        List<ItemStack> items = new ArrayList<>();
        if (cooler.isEmpty()) return items;
        ListTag list = storage(cooler);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            ItemStack item = storedStack(entry);
            item.setCount(entry.getInt("count"));
            if (!item.isEmpty()) items.add(item);
        }
        return items;
    }

    /**
     * An out-of-range index is ignored. Removing at least the stored count deletes the entry,
     * which shifts every later index down by one.
     */
    public static void removeFromCooler(ItemStack cooler, int index, int amount) {
        ListTag list = storage(cooler);
        if (index < 0 || index >= list.size()) return;
        CompoundTag entry = list.getCompound(index);
        int next = entry.getInt("count") - amount;
        if (next <= 0) {
            list.remove(index);
        } else {
            entry.putInt("count", next);
        }
        cooler.getOrCreateTag().put("Storage", list);
    }

    /**
     * Sorts copied entries by registry id and replaces the list. List.sort is stable, so same-item
     * entries with different tags keep their relative order. Any index held from before the sort
     * no longer points at the same entry.
     */
    public static void sortCooler(ItemStack cooler) {
        if (cooler.isEmpty()) return;
        ListTag list = storage(cooler);
        List<CompoundTag> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(list.getCompound(i).copy());
        }
        entries.sort((a, b) -> compareStored(storedStack(a), storedStack(b)));
        ListTag sorted = new ListTag();
        entries.forEach(sorted::add);
        cooler.getOrCreateTag().put("Storage", sorted);
    }

    /**
     * Orders minecraft ids first, then by namespace, then by path; items without a key sort last.
     */
    private static int compareStored(ItemStack a, ItemStack b) {
        ResourceLocation ia = BuiltInRegistries.ITEM.getKey(a.getItem());
        ResourceLocation ib = BuiltInRegistries.ITEM.getKey(b.getItem());
        if (ia == null && ib == null) return 0;
        if (ia == null) return 1;
        if (ib == null) return -1;
        boolean minecraftA = "minecraft".equals(ia.getNamespace());
        boolean minecraftB = "minecraft".equals(ib.getNamespace());
        if (minecraftA != minecraftB) return minecraftA ? -1 : 1;
        int namespace = ia.getNamespace().compareTo(ib.getNamespace());
        if (namespace != 0) return namespace;
        return ia.getPath().compareTo(ib.getPath());
    }

}
