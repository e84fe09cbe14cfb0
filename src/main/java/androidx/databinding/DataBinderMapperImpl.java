package androidx.databinding;

/**
 * The mapper DataBindingUtil creates at start: the app's layouts and those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.quasanor.prometheus_lite.DataBinderMapperImpl());
  }
}
