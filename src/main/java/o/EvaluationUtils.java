/*
 * Picks the display label and color resource for an oil-sample overall evaluation. The label
 * method matches only the single letters A, B, C and X and takes the text from the activity's
 * translation manager when it can. The color method first turns the lab's worded evaluations into
 * those letters through code, so it accepts both forms.
 */
package o;

import android.content.Context;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;

/**
 * Label and color of an oil-sample overall evaluation: A no action required, B monitor, C action
 * required, X urgent action required.
 */
public final class EvaluationUtils {
    private EvaluationUtils() {
    }

    public static String getOverallEvaluationTile(Context context, String evaluation) {
        int label;
        // Trimming and upper-casing apply only to matching, so " b " picks the monitor label.
        // Anything else, worded evaluations included, reaches default and is returned as given,
        // with null becoming "".
        switch (evaluation == null ? "" : evaluation.trim().toUpperCase()) {
            case "A":
                label = R.string.sos_eval_no_action_lbl;
                break;
            case "B":
                label = R.string.sos_eval_monitor_lbl;
                break;
            case "C":
                label = R.string.sos_eval_action_required_lbl;
                break;
            case "X":
                label = R.string.sos_eval_urgent_lbl;
                break;
            default:
                return evaluation == null ? "" : evaluation;
        }
        // A BaseActivity resolves the id through its text manager. Any other context falls back to
        // its own string resources.
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getTextManager().getStringById(label);
        }
        return context.getString(label);
    }

    public static int getOverallEvaluationColor(String evaluation) {
        // Worded evaluations go through code first: " Monitor Compartment " becomes "MONITOR
        // COMPARTMENT", then "B", then the monitor color. Null and unrecognised values get the
        // unknown color.
        switch (evaluation == null ? "" : code(evaluation.trim().toUpperCase())) {
            case "A":
                return R.color.sos_eval_no_action;
            case "B":
                return R.color.sos_eval_monitor;
            case "C":
                return R.color.sos_eval_action_required;
            case "X":
                return R.color.sos_eval_urgent;
            default:
                return R.color.sos_eval_unknown;
        }
    }

    /**
     * The letter of an evaluation the lab writes out in words (e.g. "Action Required" is C).
     */
    private static String code(String evaluation) {
        switch (evaluation) {
            case "NO ACTION REQUIRED":
                return "A";
            case "MONITOR COMPARTMENT":
                return "B";
            case "ACTION REQUIRED":
                return "C";
            case "URGENT ACTION REQUIRED":
                return "X";
            default:
                return evaluation;
        }
    }
}
