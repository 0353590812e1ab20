package androidx.databinding;

/**
 * The app's mapper, as the data binding compiler writes it in the app module: the module mappers,
 * each bringing the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenrerix.ticketholder.DataBinderMapperImpl());
    addMapper(new com.zenrerix.library_base.DataBinderMapperImpl());
  }
}
