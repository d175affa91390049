/*
 * Package-private class with only an empty public constructor and no state.
 */
package common;

class RecomposeRequirement {
    public RecomposeRequirement() {
    }
}
