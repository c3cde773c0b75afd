/*
 * Binds annotated Android screens to their resources by reflection. Each inject overload reads the
 * class-level ContentViewInject layout name (Activity and Dialog only) and sets that layout. It
 * then hands the container to setField, which fills fields marked ViewInject or StringInject and
 * wires click listeners to methods marked MethodInject. Layouts, views and strings are all looked
 * up by resource name through getIdentifier in the context's package. getMethod and
 * invokeApiMethod form a separate pair: the first picks a method tagged with a given AIMethod and
 * an exact parameter signature, and the second calls it and reports failures as a toast or log.
 */
package com.renledex.game7724.hezi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.renledex.game7724.hezi.annotation.AIMethodInject;
import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.MethodInject;
import com.renledex.game7724.hezi.annotation.StringInject;
import com.renledex.game7724.hezi.annotation.ViewInject;
import com.renledex.game7724.hezi.common.AIMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class InjectUtil {
    /**
     * Does nothing when the activity class has no ContentViewInject. Field injection runs only
     * after setContentView, so findViewById can see the inflated views.
     */
    public static void inject(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        Class cls = activity.getClass();
        ContentViewInject cvInject = (ContentViewInject) cls.getAnnotation(ContentViewInject.class);
        if (cvInject != null) {
            int layoutId = activity.getResources().getIdentifier(cvInject.name(), "layout", activity.getPackageName());
            activity.setContentView(layoutId);
            setField(activity, activity);
        }
    }

    /**
     * Same flow as the Activity version, but resources and package name come from the dialog's
     * context and views are searched in the dialog.
     */
    public static void inject(Dialog dialog) {
        if (dialog == null) {
            throw new NullPointerException("dialog is null");
        }
        Class cls = dialog.getClass();
        ContentViewInject cvInject = (ContentViewInject) cls.getAnnotation(ContentViewInject.class);
        if (cvInject != null) {
            int layoutId = dialog.getContext().getResources().getIdentifier(cvInject.name(), "layout", dialog.getContext().getPackageName());
            dialog.setContentView(layoutId);
            setField(dialog, dialog.getContext());
        }
    }

    /**
     * No layout is set here: the view is expected to be inflated already, and fields are filled
     * straight from its own subtree.
     */
    public static void inject(View containView) {
        if (containView == null) {
            throw new NullPointerException("dialog is null");
        }
        setField(containView, containView.getContext());
    }

    /**
     * Scans the given class and its direct superclass only, so fields declared further up the
     * hierarchy are not injected.
     */
    private static List<Field> getResInjectField(Class containerClass) {
        List<Field> fieldList = new ArrayList<Field>();
        getResInjectField0(fieldList, containerClass);
        getResInjectField0(fieldList, containerClass == null ? null : containerClass.getSuperclass());
        return fieldList;
    }

    private static void getResInjectField0(List<Field> fieldList, Class containerClass) {
        if (fieldList == null || containerClass == null) {
            return;
        }
        Field[] fields = containerClass.getDeclaredFields();
        ViewInject viewInject;
        StringInject stringInject;
        if (fields == null || fields.length == 0) {
            return;
        }
        // A field carrying both ViewInject and StringInject is added twice, so setField processes
        // it twice.
        for (Field field : fields) {
            field.setAccessible(true);
            viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                fieldList.add(field);
            }
            stringInject = field.getAnnotation(StringInject.class);
            if (stringInject != null) {
                fieldList.add(field);
            }

        }
    }

    /**
     * Collects methods of the exact runtime class, not its superclass, whose MethodInject name is
     * non-blank after trimming; these are the candidates for onClickMethod.
     */
    private static List<Method> getMethodsByInject(Class containerClass) {
        List<Method> methodList = new ArrayList<Method>();
        if (containerClass != null) {
            Method[] methods = containerClass.getDeclaredMethods();
            for (Method method : methods) {
                MethodInject methodInject = method.getAnnotation(MethodInject.class);
                if (methodInject == null || methodInject.method() == null || methodInject.method().trim().isEmpty()) {
                    continue;
                }
                method.setAccessible(true);
                methodList.add(method);
            }
        }
        return methodList;
    }


    /**
     * Returns early when no annotated fields exist, which skips the method scan. Each field is
     * handled in its own try block, so a missing resource or a failed set on one field is printed
     * and the loop moves on to the next.
     */
    private static void setField(Object containerObj, Context context) {
        if (containerObj == null) {
            return;
        }
        List<Field> fieldList = getResInjectField(containerObj.getClass());
        if (fieldList.size() == 0) {
            return;
        }
        List<Method> methodList = getMethodsByInject(containerObj.getClass());
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        Field field;
        ViewInject viewInject;
        StringInject stringInject;
        Object formatValue;
        int id;
        View targetView;
        String onclickName;
        int len = fieldList.size();
        for (int i = 0; i < len; i++) {
            field = fieldList.get(i);
            field.setAccessible(true);
            try {
                stringInject = field.getAnnotation(StringInject.class);
                if (stringInject != null && context != null) {
                    // getIdentifier returns 0 for an unknown name; getString(0) then throws, and
                    // the per-field catch absorbs that.
                    id = res.getIdentifier(stringInject.name(), "string", packageName);
                    formatValue = context.getString(id);
                    field.set(containerObj, formatValue);
                }
                viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    targetView = null;
                    // The container type decides where findViewById searches; any other type
                    // leaves the field set to null.
                    if (containerObj instanceof Activity) {
                        id = res.getIdentifier(viewInject.name(), "id", packageName);
                        targetView = ((Activity) containerObj).findViewById(id);
                    } else if (containerObj instanceof Dialog) {
                        id = res.getIdentifier(viewInject.name(), "id", packageName);
                        targetView = ((Dialog) containerObj).findViewById(id);
                    } else if (containerObj instanceof View) {
                        id = res.getIdentifier(viewInject.name(), "id", packageName);
                        targetView = ((View) containerObj).findViewById(id);
                    }
                    field.set(containerObj, targetView);

                    onclickName = viewInject.onClickMethod();
                    // Click wiring is skipped when the view was not found, when the onClickMethod
                    // name is blank, or when the class has no MethodInject methods.
                    if (targetView == null || onclickName == null || onclickName.trim().isEmpty() || methodList.size() <= 0) {
                        continue;
                    }
                    // The first method whose trimmed MethodInject name equals the trimmed
                    // onClickMethod wins; for onClickMethod " submit " and a method tagged
                    // "submit", that method is bound. It is invoked reflectively with the clicked
                    // view as its one argument, so it must accept a single View-compatible
                    // parameter, and invocation errors are only printed.
                    for (Method tmpMethod : methodList) {
                        MethodInject methodInject = tmpMethod.getAnnotation(MethodInject.class);
                        if (onclickName.trim().equals(methodInject.method().trim())) {
                            targetView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        tmpMethod.invoke(containerObj, v);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the first method in methodList whose AIMethodInject value is the same AIMethod, but
     * only if its parameter types equal expectedTypes one by one; otherwise it returns null.
     * Matching is exact, not by assignability: with expectedTypes {String.class}, a method taking
     * (String) is returned, while one taking (Object) yields null. A null or empty expectedTypes
     * requires a method with no parameters. optObj is only checked for null.
     */
    public static Method getMethod(Object optObj, List<Method> methodList, AIMethod aiMethod,
                                   Class<?>[] expectedTypes) {
        if (optObj == null || aiMethod == null || methodList == null || methodList.size() == 0) {
            return null;
        }
        AIMethodInject aiMethodInject;
        Method newMethod = null;
        for (Method tmpMethod : methodList) {
            aiMethodInject = tmpMethod.getAnnotation(AIMethodInject.class);
            if (aiMethodInject != null && aiMethodInject.method() == aiMethod) {
                newMethod = tmpMethod;
                break;
            }
        }

        if (newMethod == null) {
            return null;
        }
        Class<?>[] pTypes = newMethod.getParameterTypes();
        if (pTypes == null) {
            newMethod = (expectedTypes == null || expectedTypes.length == 0) ? newMethod : null;
            return newMethod;
        }
        if (expectedTypes == null) {
            newMethod = (pTypes.length == 0) ? newMethod : null;
            return newMethod;
        }

        if (pTypes.length != expectedTypes.length) {
            return null;
        }
        int len = pTypes.length;
        for (int i = 0; i < len; i++) {
            if (!pTypes[i].equals(expectedTypes[i])) {
                return null;
            }
        }
        return newMethod;
    }

    /**
     * Returns the method's result, or null when optObj or the method is null or when the call
     * throws. Each failure is shown through showMsg. A throwing call is also logged with the
     * AIMethod's description and the exception text.
     */
    public static Object invokeApiMethod(Context context, Object optObj, Method newMethod,
                                         Object[] params) {
        Object obj = null;
        if (optObj == null) {
            showMsg(context, "找不到相关类");
        } else if (newMethod == null) {
            showMsg(context, "找不到方法调用");
        } else {
            try {
                newMethod.setAccessible(true);
                obj = newMethod.invoke(optObj, params);
            } catch (Exception e) {
                e.printStackTrace();
                AIMethodInject aimi = newMethod.getAnnotation(AIMethodInject.class);
                String msg = "调用方法异常 " + aimi.method().getDescribe() + " " + (e == null ? "" : e.toString());
                showMsg(context, msg);
                LogHelper.e(InjectUtil.class.getSimpleName(), msg);
            }
        }
        return obj;
    }

    /**
     * Without a context the message goes only to the error log, which LogHelper drops when its DBG
     * flag is off.
     */
    private static void showMsg(Context context, String msg) {
        if (context == null) {
            LogHelper.e(InjectUtil.class.getSimpleName(), msg);
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
