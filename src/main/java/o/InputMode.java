/*
 * Declares three input mode constants, with Default first in ordinal order.
 */
package o;

/**
 * Input modes.
 */
public enum InputMode {
    Default,
    UserInput,
    PreventUserInput;

}
