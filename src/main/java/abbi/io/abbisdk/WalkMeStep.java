package abbi.io.abbisdk;

import android.text.TextUtils;

import org.json.JSONObject;

public class WalkMeStep extends ViewElement {
  public String label;
  public String type;
  public String action;
  public String cta;
  public String capturePosition;
  public int ctaId;
  public boolean isHybrid;
  public boolean inputAutoFocus;
  public boolean skippable;
  public boolean ignoreScreen;
  public boolean dismissOnAnyTap = false;
  /**
   * Holds 100 minus the configured value. For example, JSON 30 is stored as 70, and toJson writes
   * 100 - 70 as the string "30".
   */
  public int swipeSensitivity;
  /**
   * The three trigger flags default to true and change only when a non-empty next_step_trigger
   * object is parsed.
   */
  public boolean focusLostTrigger = true;
  public boolean keyboardClosedTrigger = true;
  public boolean keyboardEnterClickedTrigger = true;

  public String swipeDirection = "any_side";
  public String uuid;

  /**
   * Copies through the source's getters and applies the same default cta as the JSON constructor
   * when the copied cta is empty.
   */
  public WalkMeStep( WalkMeStep step) {
    super(step);
    this.label = step.getLabel();
    this.type = step.getType();
    this.action = step.getAction();
    this.cta = step.getCta();
    if (TextUtils.isEmpty(this.cta)) {
      this.cta = "abbi://wt/step";
    }
    this.capturePosition = step.getCapturePosition();
    this.ctaId = step.getCtaId();
    this.isHybrid = step.isHybrid();
    this.inputAutoFocus = step.isInputAutoFocus();
    this.skippable = step.isSkippable();
    this.ignoreScreen = step.isIgnoreScreen();
    this.swipeSensitivity = step.getSwipeSensitivity();
    this.swipeDirection = step.getSwipeDirection();
    this.keyboardClosedTrigger = step.isKeyboardClosedTrigger();
    this.focusLostTrigger = step.isFocusLostTrigger();
    this.keyboardEnterClickedTrigger = step.isKeyboardEnterClickedTrigger();
  }

  /**
   * optString returns "" for missing keys, so absent text fields become empty strings rather than
   * null. setId(style) runs after the try, so the id is set even when parsing fails partway.
   */
  public WalkMeStep(JSONObject step, String style) {
    super(step);
    try {
      this.label = step.optString("label");
      this.type = step.optString("type");
      this.action = step.optString("action");
      this.cta = step.optString("cta");
      if (TextUtils.isEmpty(this.cta)) {
        this.cta = "abbi://wt/step";
      }
      this.capturePosition = step.optString("capture_position");
      // A missing cta_id becomes 0; input_auto_focus defaults to true, and the other booleans
      // default to false.
      this.ctaId = step.optInt("cta_id");
      this.isHybrid = step.optBoolean("is_hybrid");
      this.inputAutoFocus = step.optBoolean("input_auto_focus", true);
      this.skippable = step.optBoolean("skippable", false);
      this.dismissOnAnyTap = step.optBoolean("dismiss_on_any_tap", false);
      this.ignoreScreen = step.optBoolean("ignore_screen", false);
      // A missing value uses 50, which is stored as 50; 0 would be stored as 100.
      this.swipeSensitivity = 100 - step.optInt("swipe_sensitivity", 50);
      this.swipeDirection = step.optString("swipe_direction", "any_side");
      this.uuid = step.optString("uuid");

      JSONObject nextStepTrigger = step.optJSONObject("next_step_trigger");
      // An empty trigger object counts as absent, so the defaults of true stay.
      if (nextStepTrigger != null && nextStepTrigger.length() != 0) {
          this.keyboardClosedTrigger = nextStepTrigger.optBoolean("keyboard_closed",true);
          this.focusLostTrigger = nextStepTrigger.optBoolean("focus_lost",true);
          this.keyboardEnterClickedTrigger = nextStepTrigger.optBoolean("keyboard_enter_clicked",true);
      }

    } catch (Exception e) {
      Logger2.error("Couldn't parse element object: " + e.toString());
    }
    setId(style);
  }

  public void setSwipeSensitivity(int swipeSensitivity) {
    this.swipeSensitivity = swipeSensitivity;
  }

  public void setDismissOnAnyTap(boolean dismissOnAnyTap) {
    this.dismissOnAnyTap = dismissOnAnyTap;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setSkippable(boolean skippable) {
    this.skippable = skippable;
  }

  public void setCapturePosition(String capturePosition) {
    this.capturePosition = capturePosition;
  }

  public void setSwipeDirection(String swipeDirection) {
    this.swipeDirection = swipeDirection;
  }

  /**
   * Extends the parent JSON, and puts the nested data as a serialized string. uuid is written only
   * when non-null. If the parent call throws, an empty object is returned; a later failure returns
   * the fields added so far.
   */
  @Override
  public JSONObject toJson() {
    JSONObject res = new JSONObject();
    try {
      res = super.toJson();
      res.put("data", getData() == null ? null : getData().toJson().toString());
      res.put("label", getLabel());
      res.put("type", getType());
      res.put("action", getAction());
      if (isSwipeStep()) {
        res.put("swipe_direction", this.swipeDirection);
        // Written as a string, in the JSON's original scale.
        res.put("swipe_sensitivity", Integer.toString(100 - this.swipeSensitivity));
      }
      if (isInputStep()) {
        JSONObject nextStepTrigger = new JSONObject();
        nextStepTrigger.put("keyboard_closed", keyboardClosedTrigger);
        nextStepTrigger.put("focus_lost", focusLostTrigger);
        nextStepTrigger.put("keyboard_enter_clicked", keyboardEnterClickedTrigger);
        res.put("next_step_trigger", nextStepTrigger);
      }
      if(this.uuid != null) {
        res.put("uuid", uuid);
      }
      res.put("cta", getCta());
      res.put("capture_position", getCapturePosition());
      res.put("cta_id", getCtaId());
      res.put("elementid", getId());
      res.put("is_hybrid", isHybrid());
      res.put("input_auto_focus", isInputAutoFocus());
      res.put("skippable", isSkippable());
      res.put("dismiss_on_any_tap", isDismissOnAnyTap());

    } catch (Exception e) {
      Logger2.error(e.getMessage());
    }
    return res;
  }

  public boolean isFocusLostTrigger() {
    return focusLostTrigger;
  }

  public String getAction() {
    return action;
  }

  public String getCapturePosition() {
    return capturePosition;
  }

  public String getCta() {
    return cta;
  }

  public int getCtaId() {
    return ctaId;
  }

  public boolean isHybrid() {
    return isHybrid;
  }

  public boolean isInputAutoFocus() {
    return inputAutoFocus;
  }

  public String getLabel() {
    return label;
  }

  public int getSwipeSensitivity() {
    return swipeSensitivity;
  }

  public String getSwipeDirection() {
    return swipeDirection;
  }

  public String getType() {
    return type;
  }

  public boolean isDismissOnAnyTap() {
    return dismissOnAnyTap;
  }

  public boolean isIgnoreScreen() {
    return ignoreScreen;
  }

  /**
   * Null-safe: a null action is neither an input step nor a swipe step.
   */
  public boolean isInputStep() {
    return this.action != null && this.action.equals("input");
  }

  public boolean isSkippable() {
    return skippable;
  }

  public boolean isSwipeStep() {
    return this.action != null && this.action.equals("swipe");
  }

  public boolean isKeyboardClosedTrigger() {
    return keyboardClosedTrigger;
  }

  public boolean isKeyboardEnterClickedTrigger() {
    return keyboardEnterClickedTrigger;
  }


}
