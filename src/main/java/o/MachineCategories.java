package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Utility class that helps with machine categorization.
 */
public final class MachineCategories {

  /**
   * Keyed by model string. Only models that resolve to a known category are stored, and its values
   * back getAvailableCategories.
   */
  private static final Map<String, MachineCategory> CATEGORY_CACHE = new HashMap<>();

  /**
   Gets the category name for a model. Every category other than unknown is cached and reported by the
   getAvailableCategories method.

   @param model model.
   @return category.
   */
  public static String getCategoryForModel(String model) {
    MachineCategory category = null;
    // A cached model returns here before any prefix rule runs. A null model gets past this check
    // and then throws at startsWith below.
    if (CATEGORY_CACHE.containsKey(model)) {
      return CATEGORY_CACHE.get(model).getName();
    } else if (model.startsWith("7") && model.length() >= 4 && model.substring(3, 4).equals("C")) {
      // Example: "740C" starts with 7 and has C as its fourth character. Every substring call sits
      // behind a length check, so short models fall through instead of throwing.
      category = MachineCategory.articulated_trucks;
    } else if (model.startsWith("AP")) {
      category = MachineCategory.asphalt_pavers;
    } else if (model.startsWith("4") && model.length() >= 4 && model.substring(3, 4).equals("F")) {
      category = MachineCategory.backhoe_loaders;
    } else if (model.startsWith("PM")) {
      category = MachineCategory.cold_planers;
    } else if ((!model.startsWith("C") || model.startsWith("CT"))
        && !(model.startsWith("8") && model.length() >= 2
            && (model.substring(1, 2).equals("1") || model.substring(1, 2).equals("2")
                || model.substring(1, 2).equals("3")))) {
      // Models starting with "C" but not "CT", or "8" then 1, 2 or 3, skip this block and become
      // compactors. Inside the block the first matching rule wins, so a narrow test must stay
      // above any broader one with the same prefix. An empty model enters the block and ends as
      // unknown.
      if (model.startsWith("2") && !(model.length() >= 4 && model.substring(3, 4).equals("D"))) {
        category = MachineCategory.compact_track_loaders;
      } else if (model.startsWith("D")) {
        category = MachineCategory.dozers;
      } else if (model.startsWith("MD")) {
        category = MachineCategory.drills;
      } else if (model.startsWith("7") && model.length() >= 4 && model.substring(2, 4).equals("95")) {
        // Example: "7495" matches here. Other "7" models not taken above become off highway trucks
        // further down.
        category = MachineCategory.electric_rope_shovels;
      } else if (model.startsWith("3")) {
        category = MachineCategory.excavators;
      } else if (model.startsWith("5") && model.length() >= 3 && model.substring(2, 3).equals("9")) {
        // The "5" rules run in order: third character 9, then third character 4, then the listed
        // second characters. Remaining "5" models are tested against the exact model names and
        // then default to skidders, except the forest machine models matched further down.
        category = MachineCategory.knuckleboom_loaders;
      } else if (model.startsWith("MH")) {
        category = MachineCategory.material_handlers;
      } else if (model.startsWith("1")) {
        category = MachineCategory.motor_graders;
      } else if (model.startsWith("7")) {
        category = MachineCategory.off_highway_trucks;
      } else if (model.startsWith("CT")) {
        category = MachineCategory.on_highway_trucks;
      } else if (model.startsWith("PL")) {
        category = MachineCategory.pipelayers;
      } else if (model.startsWith("RM")) {
        category = MachineCategory.road_reclaimers;
      } else if (model.startsWith("5") && model.length() >= 3 && model.substring(2, 3).equals("4")) {
        category = MachineCategory.forwarders;
      } else if (model.startsWith("5") && model.length() >= 3 && !model.equals("521B")
          && !model.equals("522B") && !model.equals("568") && !model.equals("558 LL")
          && (model.substring(1, 2).equals("2")
          || model.substring(1, 2).equals("4") || model.substring(1, 2).equals("5")
          || model.substring(1, 2).equals("6") || model.substring(1, 2).equals("7"))) {
        category = MachineCategory.feller_bunchers;
      } else if (model.equals("586C")) {
        category = MachineCategory.site_prep_tractors;
      } else if (model.equals("501HD") || model.equals("521B") || model.equals("522B")) {
        category = MachineCategory.harvesters;
      } else if (model.startsWith("5") && !model.equals("568") && !model.equals("538")
          && !model.equals("558 LL")) {
        category = MachineCategory.skidders;
      } else if (model.startsWith("2") && model.length() >= 4 && model.substring(3, 4).equals("D")) {
        category = MachineCategory.skid_steer_loaders;
      } else if (model.startsWith("TL") || model.startsWith("TH")) {
        category = MachineCategory.telehandlers;
      } else if (model.startsWith("9") && model.length() >= 4 && (model.substring(3, 4).equals("C")
          || model.substring(3, 4).equals("M") || model.substring(3, 4).equals("H")
          || model.substring(3, 4).equals("K") || model.substring(3, 4).equals("G"))) {
        // Fourth character C, M, H, K or G. Every other "9" model becomes a track loader.
        category = MachineCategory.wheel_loaders;
      } else if (model.startsWith("9")) {
        category = MachineCategory.track_loaders;
      } else if (model.startsWith("R") || model.startsWith("AD")) {
        category = MachineCategory.underground_hard_rock;
      } else if (model.startsWith("PF") || model.startsWith("CST") || model.startsWith("MCU")) {
        category = MachineCategory.underground_long_wall;
      } else if (model.startsWith("8") && model.length() >= 4 && (model.substring(3, 4).equals("F")
          || model.substring(3, 4).equals("K") || model.substring(3, 4).equals("H"))) {
        category = MachineCategory.wheel_dozer;
      } else if (model.startsWith("M3")) {
        category = MachineCategory.wheel_excavators;
      } else if (model.startsWith("6") && model.length() >= 4 && (model.substring(3, 4).equals("B")
          || model.substring(3, 4).equals("K") || model.substring(3, 4).equals("H")
          || model.substring(3, 4).equals("G"))) {
        category = MachineCategory.wheel_tractor_scrapers;
      } else if (model.startsWith("FM") || model.equals("568") || model.equals("538")
          || model.equals("558 LL")) {
        category = MachineCategory.forest_machines;
      } else if (model.startsWith("6") && model.length() >= 4) {
        // This depends on the scraper rule above having already taken fourth characters B, K, H
        // and G.
        category = MachineCategory.hydraulic_mining_shovels;
      } else if (model.startsWith("8") && model.length() == 4) {
        // The model must be exactly four characters long. Other "8" models not matched earlier end
        // as unknown.
        category = MachineCategory.draglines;
      } else {
        category = MachineCategory.unknown;
      }
    } else {
      category = MachineCategory.compactors;
    }

    // Unknown is never cached, so such models are evaluated again on each call and are never
    // reported by getAvailableCategories.
    if (!category.equals(MachineCategory.unknown)) {
      CATEGORY_CACHE.put(model, category);
    }

    return category.getName();
  }

  /**
   Gets the currently known list of available categories, which is the categories returned by the getCategoryForModel method.

   @return list of categories.
   */
  public static List<MachineCategory> getAvailableCategories() {
    // There is one entry per cached model, so a category shared by several models repeats. The
    // returned list is a new copy.
    return new ArrayList<>(CATEGORY_CACHE.values());
  }

  /**
   Clears the availableCategories caches that is built when you call the getCategoryForModel method.
   */
  public static void clearAvailableCategoriesCache() {
    CATEGORY_CACHE.clear();
  }

  public enum MachineCategory {
    unknown,
    articulated_trucks,
    asphalt_pavers,
    backhoe_loaders,
    cold_planers,
    compactors,
    compact_track_loaders,
    dozers,
    drills,
    electric_rope_shovels,
    excavators,
    knuckleboom_loaders,
    material_handlers,
    motor_graders,
    off_highway_trucks,
    on_highway_trucks,
    pipelayers,
    road_reclaimers,
    site_prep_tractors,
    skidders,
    skid_steer_loaders,
    telehandlers,
    wheel_loaders,
    track_loaders,
    underground_hard_rock,
    underground_long_wall,
    wheel_dozer,
    wheel_excavators,
    wheel_tractor_scrapers,
    feller_bunchers,
    forest_machines,
    harvesters,
    forwarders,
    hydraulic_mining_shovels,
    draglines,
    work_tools,
    other;

    public final String getName() {
      // Example: off_highway_trucks gives "off highway trucks".
      return name().replace("_", " ");
    }
  }
}
