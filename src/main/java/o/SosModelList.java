package o;

import com.cat.corelink.model.cat.sos.SOSModel;

import java.util.List;

/**
 * Empty subclass that fixes TypeHolder's type argument to List<SOSModel>.
 */
public final
class SosModelList
        extends TypeHolder<List<SOSModel>> {
}
