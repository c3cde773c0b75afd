/*
 * Reads the list of report types: data is parsed as a JSON array of objects, each becoming a
 * ReportType with id and name. Success holds only when at least one entry was read.
 */
package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game7724.hezi.entity.ReportType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取举报 帖子/评论
 */
public class ReportTypeResult extends ABResult<ReportTypeResult> {

    private List<ReportType> reportTypes = new ArrayList<ReportType>();

    @Override
    protected ReportTypeResult thisObj() {
        return this;
    }

    /**
     * Relies on parseResult having set success first; an earlier failure, or data without both "["
     * and "]", just marks failure. The list is cleared first, so a repeated parse does not append.
     * Non-object elements are skipped, so [{"type_id":"2","type_name":"x"},5] yields one entry.
     * Parse errors change only success and msg, leaving code as parseResult set it.
     */
    @Override
    protected ReportTypeResult parseData() {
        reportTypes.clear();
        if (isSeccuss() && this.data != null && data.indexOf("[") > -1 && data.lastIndexOf("]") > -1) {
            try {
                JSONArray jsonArray = new JSONArray(data);
                JSONObject item;
                ReportType em;
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = jsonArray.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    em = new ReportType();
                    em.setId(item.optString("type_id")).setName(item.optString("type_name"));
                    reportTypes.add(em);
                }
                if (reportTypes.size() > 0) {

                    setSeccuss();
                } else {
                    setFail().setMsg("暂无数据");
                }
            } catch (JSONException e) {
                setFail().setMsg("解析json异常");
            } catch (Exception e) {
                setFail().setMsg(e);
            }
        } else {
            setFail();
        }
        return this;
    }

    public final List<ReportType> getReportTypes() {
        return reportTypes;
    }
}
