/*
 * Base for the typed results of server calls. parseResult reads a JSON envelope of code, msg and
 * data from raw bytes, and on code 1 passes the data string to parseData. The default parseData
 * fills subclass fields marked with ResultValueInject by reflection, choosing a JSON reader by
 * field type. Subclasses keep that, add a success rule after it, or replace it. Every setter
 * returns thisObj(), so chains like setCode(...).setFail().setMsg(...) keep the subclass type; a
 * "1_" code prefix marks a code taken from a response, "0_-1" the default or a local parse
 * failure.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;
import com.renledex.game7724.hezi.business.entity.RequestBody;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ABResult<T extends ABResult> {
    protected boolean seccuss;
    /**
     * Stays "0_-1" until parseResult sets a "1_"-prefixed code, so an unparsed result reads as a
     * local failure.
     */
    protected String code = "0_-1";
    protected String msg; // 消息
    protected String data; // json数据
    protected RequestBody params;

    protected byte[] byteDatas; // byte数据

    public boolean isSeccuss() {
        return seccuss;
    }

    public T setSeccuss() {

        this.seccuss = true;
        return thisObj();
    }

    public T setSeccuss(boolean seccuss) {
        this.seccuss = seccuss;
        return thisObj();
    }

    public T setFail() {
        this.seccuss = false;
        return thisObj();
    }

    public String getCode() {
        return code;
    }

    public T setCode(String code) {
        this.code = code;
        return thisObj();
    }

    /**
     * 信息
     *
     * @return
     */
    public String getMsg() {
        return msg;
    }

    public T setMsg(String msg) {
        this.msg = msg;
        return thisObj();
    }

    public T setMsg(Exception e) {
        this.msg = e == null ? "Exception" : e.toString();
        return thisObj();
    }

    /**
     * json数据内容
     *
     * @return
     */
    public String getData() {
        return data;
    }

    public T setData(String data) {
        this.data = data;
        return thisObj();
    }

    public byte[] getByteDatas() {
        return byteDatas;
    }

    public T setByteDatas(byte[] byteDatas) {
        this.byteDatas = byteDatas;
        return thisObj();
    }

    @Override
    public String toString() {
        return " {" +
                "seccuss=" + seccuss +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    /**
     * Maps each ResultValueInject field to its JSON key. Only one class is scanned: the concrete
     * class when its direct superclass is ABResult, otherwise that superclass. For example, a
     * subclass of CreateThreadResult would have CreateThreadResult's fields scanned, not its own.
     * setAccessible lets parseData write private fields.
     */
    protected Map<Field, String> getResultKey() {
        Field[] fields;
        Map<Field, String> rviFields = new HashMap<Field, String>();
        if (ABResult.class.getName().equals(thisObj().getClass().getSuperclass().getName())) {
            fields = thisObj().getClass().getDeclaredFields();
        } else {
            fields = thisObj().getClass().getSuperclass().getDeclaredFields();
        }
        if (fields == null || fields.length == 0) {
            return rviFields;
        }
        int len = fields.length;
        ResultValueInject rpi;
        Field field;
        for (int i = 0; i < len; i++) {
            field = fields[i];
            field.setAccessible(true);
            rpi = field.getAnnotation(ResultValueInject.class);
            if (rpi != null) {
                rviFields.put(field, rpi.name());
            }
        }
        return rviFields;
    }

    /**
     * Decodes content with the platform default charset. A missing or non-numeric code reads as 0,
     * and any code but 1 fails with "1_<code>" (server code 3 gives "1_3"), keeping msg and
     * skipping data. Code 1 gives "1_1" and sets success before parseData runs; data is empty when
     * absent. Invalid JSON or null content ends as "0_-1" with failure, and byteDatas keeps the
     * raw bytes in each case.
     */
    public T parseResult(byte[] content) {
        byteDatas = content;
        try {
            JSONObject json = new JSONObject(new String(content));
            code = String.valueOf(json.optInt("code"));
            msg = json.optString("msg");
            if (!"1".equals(code)) {
                setFail();
                setCode("1_" + code);
                return thisObj();
            }
            setCode("1_" + code);
            setSeccuss();
            data = json.optString("data");
            parseData();
        } catch (JSONException e) {
            e.printStackTrace();
            setCode("0_-1").setFail().setMsg("解析json异常");
        } catch (Exception e) {
            setCode("0_-1").setFail().setMsg(e);
        }
        return thisObj();
    }

    /**
     * Returns unchanged when there are no annotated fields or data is blank. Otherwise data must
     * be a JSON object, and each field gets the opt value for its key, converted to the field
     * type. A missing key leaves 0, false, NaN for float or double, or an empty string, and a char
     * takes the first character or a space. Other types get the raw JSON value; for example,
     * {"post_id":42} sets an int postId to 42.
     */
    protected T parseData() {
        try {
            Map<Field, String> rviFields = getResultKey();
            if (rviFields.size() == 0 || this.data == null || this.data.trim().isEmpty()) {
                return thisObj();
            }
            JSONObject json = new JSONObject(this.data);
            T obj = thisObj();
            Set<Map.Entry<Field, String>> entrySet = rviFields.entrySet();
            Field field;
            Class<?> fieldType;
            String rvjName;
            for (Map.Entry<Field, String> entry : entrySet) {
                field = entry.getKey();
                field.setAccessible(true);
                fieldType = field.getType();
                rvjName = entry.getValue();
                try {
                    if (fieldType.equals(Long.class) || fieldType.equals(long.class)) {
                        field.set(obj, json.optLong(rvjName));
                    } else if (fieldType.equals(Integer.class) || fieldType.equals(int.class)) {
                        field.set(obj, json.optInt(rvjName));
                    } else if (fieldType.equals(Double.class) || fieldType.equals(double.class)) {
                        field.set(obj, json.optDouble(rvjName));
                    } else if (fieldType.equals(Float.class) || fieldType.equals(float.class)) {
                        field.set(obj, (float) json.optDouble(rvjName));
                    } else if (fieldType.equals(Short.class) || fieldType.equals(short.class)) {
                        field.set(obj, (short) json.optInt(rvjName));
                    } else if (fieldType.equals(Boolean.class) || fieldType.equals(boolean.class)) {
                        field.set(obj, json.optBoolean(rvjName));
                    } else if (fieldType.equals(Byte.class) || fieldType.equals(byte.class)) {
                        field.set(obj, (byte) json.optInt(rvjName));
                    } else if (fieldType.equals(char.class)) {
                        String str = json.optString(rvjName);
                        field.setChar(this, (str == null || str.length() == 0) ? ' ' : str.charAt(0));
                    } else if (fieldType.equals(String.class)) {
                        String str = json.optString(rvjName);
                        field.set(this, str);
                    } else {
                        field.set(obj, json.opt(rvjName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setCode("0_-1").setFail().setMsg("解析json异常");
        } catch (Exception e) {
            e.printStackTrace();
            setCode("0_-1").setFail().setMsg(e);
        }
        return thisObj();
    }

    /**
     * Each subclass returns itself, which gives the setters their concrete return type.
     */
    protected abstract T thisObj();
}
