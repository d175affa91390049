package common;

import androidx.camera.core.impl.CaptureStage;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Declares no members; it only fixes TypeToken's type argument.
 */
public final class CaptureStageMapFactory extends TypeToken<HashMap<String, CaptureStage>>
{
}
