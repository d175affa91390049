/*
 * Assigns each A/B test in a promotions JSON object to one of its variants and collects the
 * variants the user was not given. The constructor walks the tests. A test already in the stored
 * test-to-variant map keeps its variant. A new test gets a weighted random pick from
 * assignVariant, which records it in that shared map and reports it as a user attribute. The map
 * is then saved back, and user attributes are sent once if any new pick happened.
 */
package abbi.io.abbisdk;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import abbi.io.abbisdk.api.AbbiSdkApi;
import org.json.JSONObject;

public class AbTestAssigner {

    /**
     * Non-control variants of all tests, with each test's chosen variant removed; filled once by
     * the constructor.
     */
    public final List<String> variants = new ArrayList<>();
    /**
     * Test name to assigned variant. It is loaded from PromoManager, extended by assignVariant and
     * written back at the end of the constructor.
     */
    public final Map<String, String> chosenVariants;
    /**
     * Set when assignVariant picks a variant, so user attributes are sent only when the stored
     * assignments changed.
     */
    public boolean assignmentChanged = false;

    public AbTestAssigner(JSONObject promotions) {
        chosenVariants = PromoManager.getInstance().getAbTestPromotions();
        final Iterator<String> keys = promotions.keys();
        while (keys.hasNext()) {
            String testname = keys.next();
            JSONObject tvariants = promotions.optJSONObject(testname);
            if (tvariants != null) {
                // A test with a stored variant is not drawn again, so the user keeps the same
                // variant across runs.
                variants.addAll(chosenVariants.containsKey(testname) ?
                        listVariantsExcluding(tvariants, chosenVariants.get(testname)) : assignVariant(tvariants, testname));
            }
        }
        // Removes the chosen variant of every stored test, including tests absent from promotions;
        // List.remove drops only the first matching entry.
        for (String test : chosenVariants.keySet()) {
            variants.remove(chosenVariants.get(test));
        }

        PromoManager.getInstance().saveAbTestPromotions(chosenVariants);
        if (assignmentChanged) {
            AbbiSdkApi.getInstance().sendUsersAttributes(null);
        }
    }

    /**
     * Reverse lookup in chosenVariants. When several tests share a variant, the first found in map
     * iteration order wins; null means no test has it.
     */
    public String findTestByVariant(String variant) {
        for (String testname : chosenVariants.keySet()) {
            String tmpCampaign = chosenVariants. get(testname);
            if (null != tmpCampaign && tmpCampaign.equals(variant)) {
                return testname;
            }
        }

        return null;
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public List<String> getVariants() {
        return variants;
    }

    /**
     * Weighted random pick: each variant's amount is added to a running total, giving upper bounds
     * out of 100. With A=30 and B=70 the bounds are 30 and 100. A draw of 29 meets 30 >= 30 and
     * picks A, while a draw of 30 needs 31 and picks B. If the amounts sum to less than draw plus
     * one, nothing is picked and the result holds every non-control variant.
     */
    public final List<String> assignVariant(JSONObject tvariants, String testname) {
        List<String> res = new ArrayList<>();
        try {
            List<Pair<Integer, String>> bounds = new ArrayList<>();
            int tmpSum = 0;
            final Iterator<String> keys = tvariants.keys();
            while (keys.hasNext()) {
                String variant = keys.next();
                JSONObject info = tvariants.optJSONObject(variant);
                if (info != null) {
                    tmpSum += info.optInt("amount");
                    bounds.add(new Pair<>(tmpSum, variant));
                }
                // A variant without an info object still enters the result, but it gets no bound
                // and can never be picked.
                if (!variant.equals("control")) {
                    res.add(variant);
                }
            }

            Random random = new Random();
            int groupId = random.nextInt(100);
            for (Pair<Integer, String> entry : bounds) {
                if (entry.first >= groupId + 1) {
                    // If the pick is control this removes nothing, since control was never added
                    // to res.
                    res.remove(entry.second);
                    chosenVariants.put(testname, entry.second);
                    Logger2.debug("A/B Testing: for Test " + testname + " - " + entry.second + " was chosen");
                    // The new assignment is reported with eligibility false.
                    reportAbTest(testname, entry.second, false);
                    assignmentChanged = true;
                    break;
                }
            }
        }
        catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return res;
    }

    /**
     * Stores {campaign: variant, eligibility: shown} as the user attribute abtest_ plus the test
     * name; failures are only logged.
     */
    public void reportAbTest(String testName, String variant, boolean shown) {
        try {
            JSONObject attribute = new JSONObject();
            attribute.put("campaign", variant);
            attribute.put("eligibility", shown);
            ABBI.setUserAttribute("abtest_" + testName, attribute);
        }
        catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Every variant key except control and excluded; a null excluded filters only control.
     */
    public final List<String> listVariantsExcluding(JSONObject tvariants, String excluded) {
        List<String> res = new ArrayList<>();
        final Iterator<String> keys = tvariants.keys();
        while (keys.hasNext()) {
            String variant = keys.next();
            if (!variant.equals(excluded) && !"control".equals(variant)) {
                res.add(variant);
            }
        }
        return res;
    }
}
