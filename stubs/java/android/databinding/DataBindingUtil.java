// A stand-in for the Android data binding runtime library, which can't be had here (only its
// annotations and observables, com.android.databinding:baseLibrary, are served).
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the binding for a layout's root view. A view bound before returns its binding again. An
 * unbound root carries the tag "layout/&lt;name&gt;_0", and the binding class is the one the data
 * binding compiler names for that layout: &lt;app package&gt;.databinding.&lt;Name in CamelCase&gt;Binding
 * (list_item_history gives ListItemHistoryBinding), created through its static
 * bind(View, DataBindingComponent). The app package is the view's Context package name. The
 * methods found are kept by tag.
 */
public class DataBindingUtil {

    private static final Map<String, Method> BINDERS = new HashMap<String, Method>();
    private static DataBindingComponent sDefaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** Inflates the layout and binds it; with attachToRoot the binding is of the child just added. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToRoot, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToRoot);
        if (attachToRoot && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return DataBindingUtil.<T>bind(view, bindingComponent);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return DataBindingUtil.<T>bind(root, sDefaultComponent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        Object tag = root.getTag();
        if (tag instanceof ViewDataBinding) {
            return (T) tag;
        }
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
            throw new IllegalArgumentException("View is not a binding layout: tag " + tag);
        }
        Method binder = binderFor((String) tag, root.getContext().getPackageName());
        try {
            return (T) binder.invoke(null, root, bindingComponent);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static synchronized Method binderFor(String tag, String appPackage) {
        Method binder = BINDERS.get(tag);
        if (binder != null) {
            return binder;
        }
        String layout = tag.substring("layout/".length());
        int index = layout.lastIndexOf('_');
        if (index > 0) {
            layout = layout.substring(0, index);
        }
        String className = appPackage + ".databinding." + camelCase(layout) + "Binding";
        try {
            binder = Class.forName(className).getMethod("bind", View.class, DataBindingComponent.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("No binding class " + className + " for tag " + tag, e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(className + " has no bind(View, DataBindingComponent)", e);
        }
        BINDERS.put(tag, binder);
        return binder;
    }

    private static String camelCase(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (part.length() > 0) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.toString();
    }
}
