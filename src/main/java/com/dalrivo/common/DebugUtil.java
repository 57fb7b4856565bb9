/*
 * Debug and analytics helpers shared across the app: a common tag, logging entry points, and a
 * reflective dump that prints each declared field of an object through debug. mobClickEvent
 * forwards an event name to MobclickAgent only while the public static flag isShowUmeng is true,
 * and that flag starts false.
 */
package com.dalrivo.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;

/**
 * DEBUG日志
 */
public class DebugUtil {

    public final static boolean DEBUG = false;//是否显示debug/error日志
    public static final boolean IS_RELEASE = true;//是否为发布版

    public static final String TAG = "xy:";//常用的tag
    public static String DEBUG_VERSION_DATE = "";//调试版时间
    public static String DEBUG_VERSION = "";//调试版本

    static SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat hourFormatter = new SimpleDateFormat("yyyy-MM-dd_HH");

    public static void toast(Context context, String string){}
    public static void debug(String tag, String string){}
    public static void debug(String string){}
    public static void error(String tag, String string){}
    public static void error(String string){}
    public static void saveLog(String content, int h) {}
    public static void printDalvikStack(String msg) {}

    /**
     * 通过反射获取对象所有的属性与值，用于调试
     */
    public static void printObject(String tag,Object o){
        // A null object is reported as "object == null" instead of being inspected.
        if(o==null){
            debug(tag,"object == null");
            return;
        }
        try {
            Class<?> _clazz = o.getClass();
            if (_clazz == String.class) {
                debug(tag,o.toString());
            // 数组
            } else if (_clazz.isArray()) {
                // Arrays are not expanded; only "..." is printed.
                debug(tag,"...");
            // 对象
            } else {
                // getDeclaredFields covers only fields declared on the runtime class itself, not
                // inherited ones. setAccessible lets private fields be read.
                Field[] fields = _clazz.getDeclaredFields();
                AccessibleObject.setAccessible(fields, true);
                for (Field f : fields) {
                    String mat = Modifier.toString(f.getModifiers());
                    String type = f.getType().toString();
                    // Each line reads as modifiers, type, then "name = value"; static fields are
                    // included, since f.get ignores the instance for them.
                    String text = f.getName() + " = " + f.get(o);
                    debug(tag,mat + " " + type + " " + text );
                }
            }
        }catch (Exception e){
            // Reflection failures are printed as stack traces and not rethrown, so callers never
            // see them.
            e.printStackTrace();
        }
    }

    public static boolean isShowUmeng = false;
    /**
     * 友盟事件统计
     */
    public static void mobClickEvent(Context mAct,String event){
        // isShowUmeng is mutable and public, so callers must enable it before any events are sent.
        if(isShowUmeng){
            MobclickAgent.onEvent(mAct, event);
        }
    }

    /**得推log*/
    public static void GtLogI(String tag,String content){}

    /**得推log*/
    public static void GtLogE(String tag,String content){}
}
