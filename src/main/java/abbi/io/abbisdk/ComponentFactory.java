/*
 * Turns an integer kind code into a new ActionStepTiming implementation, creating a fresh object
 * on every call; codes 2 through 8 each select a different class.
 */
package abbi.io.abbisdk;

public class ComponentFactory {
    public static ActionStepTiming create(int kind) {
        ActionStepTiming result;
        // Codes 0 and 1 share PromotionPresenter, and the default branch returns it too, so a
        // negative or unknown code such as 9 or -1 never fails.
        switch (kind) {
            case 0:
            case 1:
                result = new PromotionPresenter();
                break;
            case 2:
                result = new DefaultStepConfig();
                break;
            case 3:
                result = new StepEvaluator();
                break;
            case 4:
                result = new UserAttributeStep();
                break;
            case 5:
                result = new SplitStepEvaluator();
                break;
            case 6:
                result = new DefaultSdkConfig();
                break;
            case 7:
                result = new NoOpListener();
                break;
            case 8:
                result = new SwtActionStep();
                break;
            default:
                result = new PromotionPresenter();
                break;
        }
        return result;
    }
}
