/*
 * Carries an operation's outcome: a success flag, a code, a message and an optional payload. It
 * starts as a failure with a default code and an unknown-error message, and every setter returns
 * the same object for chaining.
 */
package com.renledex.game7724.hezi.business.entity;

/**
 * 封装逻辑处理结果信息
 */
public class MsgResult2<T> {
    private boolean seccuss = false;
    private String code = "0_-1";
    private String msg = "unknown error";
    private T obj;

    public String getCode() {
        return code;
    }

    /**
     * 手动设置返回码
     */
    public MsgResult2 setCode(String code) {
        this.code = code;
        return this;
    }

    /**
     * 使用默认的错误码
     */
    public MsgResult2 setDefaultCode() {
        code = "0_-1";
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public MsgResult2 setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * @param e 把异常信息封装上
     */
    public MsgResult2 setMsg(Exception e) {
        // A null exception gives the fixed text Exception; otherwise toString gives the
        // exception's class name, followed by its message if it has one.
        this.msg = e == null ? "Exception" : e.toString();
        return this;
    }

    public boolean isSeccuss() {
        return seccuss;
    }

    public MsgResult2 setSeccuss() {
        this.seccuss = true;
        return this;
    }

    public MsgResult2 setSeccuss(boolean flag) {
        this.seccuss = flag;
        return this;
    }

    public MsgResult2 setFail() {
        this.seccuss = false;
        return this;
    }

    @Override
    public String toString() {
        return "{seccuss=" + seccuss + ", code=" + code + ", msg='" + msg + '\'' + ", obj=" + obj + '}';
    }

    /**
     * 将数据通过此对象传出去
     */
    public T getObj() {
        return obj;
    }

    /**
     * 保存需要传出去的数据
     */
    public MsgResult2 setObj(T obj) {
        // Setters return the raw MsgResult2 type, so after chaining the type parameter is lost and
        // getObj on that result gives Object.
        this.obj = obj;
        return this;
    }
}
