/*
 * Ranks fault codes as UNKNOWN, LOW, MEDIUM and HIGH, each pairing a string resource id for its
 * display name with a numeric level. Static helpers convert between a set of levels and an int bit
 * mask where LOW is 1, MEDIUM 2 and HIGH 4, and join the translated names into one text. HIGH's
 * mask bit is the literal 4, separate from its level of 3.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import o.TextTranslationManager;

public enum FaultCodeLevel {
  UNKNOWN(0, -1),
  LOW(R.string.general_low_lbl, 1),
  MEDIUM(R.string.general_med_lbl, 2),
  HIGH(R.string.general_high_lbl, 3);

  // Constants
  public static final int DEFAULT_FAULT_LEVEL = HIGH.getLevel() + 1;

  private final int id;
  private final int level;

  FaultCodeLevel(int id, int level) {
    this.id = id;
    this.level = level;
  }

  /**
   * Looks up by level number, not resource id. -1 gives UNKNOWN, and any unmatched value such as 7
   * also falls back to UNKNOWN.
   */
  public static FaultCodeLevel valueOf(int level) {
    for (FaultCodeLevel type : FaultCodeLevel.values()) {
      if (type.level == level) {
        return type;
      }
    }
    return UNKNOWN;
  }

  // bit flags: LOW = 1, MEDIUM = 2, HIGH = 4
  public static Set<FaultCodeLevel> getLevelsFromValue(int flag) {
    // LinkedHashSet keeps the LOW, MEDIUM, HIGH insertion order, which getLevelDescription then
    // follows. For example, flag 5 = 1|4 gives {LOW, HIGH}, bits above 4 are ignored, and 0 gives
    // an empty set.
    Set<FaultCodeLevel> levelSet = new LinkedHashSet<>();
    if ((flag & LOW.getLevel()) != 0) {
      levelSet.add(LOW);
    }
    if ((flag & MEDIUM.getLevel()) != 0) {
      levelSet.add(MEDIUM);
    }
    if ((flag & 4) != 0) {
      levelSet.add(HIGH);
    }
    return levelSet;
  }

  public static int getValueForLevels(Set<FaultCodeLevel> levels) {
    int result = 0;
    // UNKNOWN has no case and adds nothing, so {MEDIUM, HIGH} gives 2|4 = 6 and an empty set gives
    // 0.
    for (FaultCodeLevel level: levels) {
      switch (level) {
        case LOW:
          result |= LOW.getLevel();
          break;
        case MEDIUM:
          result |= MEDIUM.getLevel();
          break;
        case HIGH:
          result |= 4;
          break;
      }
    }
    return result;
  }

  public static String getLevelDescription(Set<FaultCodeLevel> levels) {
    StringBuilder stringBuilder = new StringBuilder();
    // Joins names with a comma and space and no trailing separator; an empty set yields an empty
    // string.
    for (Iterator<FaultCodeLevel> iterator = levels.iterator(); iterator.hasNext();) {
      FaultCodeLevel level = iterator.next();
      stringBuilder.append(level.getName());
      if (iterator.hasNext()) {
        stringBuilder.append(", ");
      }
    }
    return stringBuilder.toString();
  }

  public final String getName() {
    // UNKNOWN is the only constant with id 0, so it alone returns the fixed text None instead of a
    // translated resource.
    if (id == 0) return "None";
    return TextTranslationManager.getInstance().getStringById(id);
  }

  public final int getLevel() {
    return level;
  }
}
