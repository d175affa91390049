package common;

import java.util.HashMap;

/**
 * Declares no members; it only fixes DefaultsHolder's type argument.
 */
public final class CaptureStageMapFactory extends DefaultsHolder<HashMap<String, CaptureStage>>
{
}
