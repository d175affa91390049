/*
 * Declares four padding getters: the left and right ones take an isEnabled argument, and the top
 * and bottom ones take none.
 */
package o;

public interface removeElementListener {
    float calculateBottomPadding_D9Ej5fM_2();

    float calculateLeftPadding_u2uoSUM_2(isEnabled layoutDirection);

    float calculateRightPadding_u2uoSUM_2(isEnabled layoutDirection);

    float calculateTopPadding_D9Ej5fM_2();
}
