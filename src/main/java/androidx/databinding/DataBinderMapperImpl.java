package androidx.databinding;

/**
 * The app's data binding glue, which the data binding compiler generates next to DataBindingUtil
 * (DataBindingUtil creates it by this name). It merges the binding mappers of the app and of its
 * modules, each of which maps its own layout ids to binding classes. The module mappers are named
 * rather than created, and each is added when its class is built, so a module's layouts bind once
 * its mapper is built.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addBuiltMapper("com.uc.platform.app.AppDataBinderMapper");
        addBuiltMapper("com.uc.platform.home.HomeDataBinderMapper");
        addBuiltMapper("com.uc.platform.account.AccountDataBinderMapper");
        addBuiltMapper("com.uc.platform.systemwebcontainer.WebContainerDataBinderMapper");
        addBuiltMapper("com.uc.platform.toolbox.ToolboxDataBinderMapper");
        addBuiltMapper("com.uc.platform.webcontainer.WebContainerDataBinder");
    }

    /** MergedDataBinderMapper's addMapper(String) takes a package and loads its DataBinderMapperImpl: these are class names. */
    private void addBuiltMapper(String mapper) {
        try {
            addMapper((DataBinderMapper) Class.forName(mapper).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException notBuilt) {
            // its module's layouts have no binding yet
        }
    }
}
