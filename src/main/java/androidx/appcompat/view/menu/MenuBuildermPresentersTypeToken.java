package androidx.appcompat.view.menu;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dummy class for type token.
 */
public class MenuBuildermPresentersTypeToken extends TypeToken<CopyOnWriteArrayList<WeakReference<MenuPresenter>>>
{
}
