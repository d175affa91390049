package abbi.io.abbisdk;

import java.util.List;

/**
 * Stored campaign bodies of the Promotion table.
 */
public interface PromotionDao {
    void insertPromotion(SettingRecord record);

    List<SettingRecord> findPromotion(String id);

    void deleteNotIn(List<String> idsToKeep);

    void updatePromotion(SettingRecord record);

    String findContextId(String id);
}
