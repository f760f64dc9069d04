package androidx.databinding;

/**
 * The app-level mapper that the data-binding compiler would generate: DataBindingUtil looks layouts up through
 * the mappers of the app's modules (and, through them, of their libraries).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.example.module_zqc_docx_tools.DataBinderMapperImpl());
        addMapper(new com.example.module_hzd_host.DataBinderMapperImpl());
    }
}
