package o;

import com.cat.corelink.http.task.catapi.pl161.PL161GetDCNsTask;

import java.util.List;

/**
 * The subclass fixes List<PL161DealerCustomerModel> as its superclass's type argument, so it can
 * be read at run time.
 */
public final class PL161DealerCustomerListTypeToken extends padding_VpY3zN4$default<List<PL161GetDCNsTask.PL161DealerCustomerModel>> {
}
