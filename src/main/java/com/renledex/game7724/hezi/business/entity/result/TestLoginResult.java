/*
 * Record of a test login whose seven annotated fields are filled only by the base reflection
 * parse. Its direct superclass is ABResult, so these declared fields are the ones scanned. Success
 * comes from the response code alone, with no extra rule.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.business.annotation.ResultValueInject;

/**
 * 测试登录的记录信息
 */
public final class TestLoginResult extends ABResult<TestLoginResult> {

    /**
     * String fields are set through optString, so after a code-1 response with a data object a
     * missing key gives an empty string, not null; they stay null only when parsing is skipped.
     */
    @ResultValueInject( name = "name" )
    private String name;
    @ResultValueInject( name = "value" )
    private String value;
    @ResultValueInject( name = "domain" )
    private String domain;
    /**
     * Read with optInt, so a missing or non-numeric value becomes 0.
     */
    @ResultValueInject( name = "expire" )
    private int expire;
    @ResultValueInject( name = "path" )
    private String path;
    /**
     * Both flags are read with optBoolean and become false when absent; JSON true or the string
     * "true" sets them.
     */
    @ResultValueInject( name = "secure" )
    private boolean secure;
    @ResultValueInject( name = "httpOnly" )
    private boolean httpOnly;

    @Override
    protected TestLoginResult thisObj() {
        return this;
    }

    public String getName() {
        return name;
    }

    public TestLoginResult setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public TestLoginResult setValue(String value) {
        this.value = value;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public TestLoginResult setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public int getExpire() {
        return expire;
    }

    public TestLoginResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }

    public String getPath() {
        return path;
    }

    public TestLoginResult setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isSecure() {
        return secure;
    }

    public TestLoginResult setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public boolean isHttpOnly() {
        return httpOnly;
    }

    public TestLoginResult setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
        return this;
    }

    /**
     * Prints only the seven login fields; success, code and msg from the base class are left out.
     */
    @Override
    public String toString() {
        return "TestLoginResult{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", domain='" + domain + '\'' +
                ", expire=" + expire +
                ", path='" + path + '\'' +
                ", secure=" + secure +
                ", httpOnly=" + httpOnly +
                '}';
    }
}
