package androidx.appcompat.view.menu;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Dummy class for type token.
 */
public class CascadingMenuPopupmPendingMenusTypeToken extends TypeToken<List<MenuBuilder>>
{
}
