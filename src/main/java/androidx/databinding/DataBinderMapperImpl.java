package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; the data-binding compiler generates it to join the
 * app's mapper with the libraries'.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cat.corelink.DataBinderMapperImpl());
    }
}
